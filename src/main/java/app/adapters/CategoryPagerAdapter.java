/*
 * Pages through a copied list of categories, drawing every page as either an audio or a video
 * category holder depending on one flag fixed at construction. Items carry stable ids taken from
 * the category ids, and replaceItems swaps the whole list and redraws it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.Category;

import app.ui.holder.ItemViewHolderFactory;
import app.ui.holder.AudioCategoryHolder;
import app.ui.holder.ItemActionListener;
import app.ui.holder.VideoCategoryHolder;

public class CategoryPagerAdapter extends RecyclerView.Adapter
{
    private List<Category> categories;
    private boolean audio;
    private ItemActionListener listener;

    public CategoryPagerAdapter(boolean audio, List<Category> categories, ItemActionListener listener)
    {
        // Copied so later changes to the caller's list do not reach the adapter unseen;
        // replaceItems edits only this copy.
        this.categories = new ArrayList<>(categories);
        this.audio = audio;
        this.listener = listener;
        // Stable ids rely on each category id being unique within the list.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The view type argument is ignored; the audio flag alone picks the holder, matching the
        // single layout that getItemViewType returns.
        if (audio) return ItemViewHolderFactory.createAudioCategory(inflater, viewGroup, listener);
        else return ItemViewHolderFactory.createVideoCategory(inflater, viewGroup, listener);
    }

    public void replaceItems(List<Category> items)
    {
        categories.clear();
        categories.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return categories.size();
    }

    @Override
    public long getItemId(int position)
    {
        return categories.get(position).getId();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (audio) return R.layout.item_show_pager_audio;
        else return R.layout.item_show_pager_video;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        if (audio)
        {
            AudioCategoryHolder holder = (AudioCategoryHolder) viewHolder;
            holder.bind(categories.get(position));
        }
        else
        {
            VideoCategoryHolder holder = (VideoCategoryHolder) viewHolder;
            holder.bind(categories.get(position));
        }
    }
}
