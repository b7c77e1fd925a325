/*
 * Builds an audio-oriented categories feed on top of BaseCategoriesAdapter: a continue-listening
 * section, an optional live section, and shows drawn as dark audio bookmarks in a grid. The
 * overridden hooks add rows to the shared items list, and each FeedItem's view type picks both the
 * holder created and how it is bound; types not handled here go to the base adapter.
 * getHeaderOffset reports the two rows the live section adds whenever that section is present.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalrovel.DalroVelAdapter;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

import app.ui.holder.ItemViewHolderFactory;
import app.ui.holder.AudioBookmarkHolder;
import app.ui.holder.ItemActionListener;
import app.ui.holder.MediaProgressHolder;
import dalrovel.LiveAudioHolder;
import dalrovel.LiveFeedItem;

public class LiveCategoriesAdapter extends BaseCategoriesAdapter
{
    public LiveCategoriesAdapter(CategoriesDataWrapper categoriesDataWrapper, DalroVelAdapter.DalroVelListener dalroVelListener, ItemActionListener continueWatchingListener, SectionHeaderItemViewModel.CategorySelectedListener categorySelectedListener)
    {
        super(categoriesDataWrapper, dalroVelListener, continueWatchingListener, categorySelectedListener);
    }

    @Override
    void addSections(List items, CategoriesDataWrapper categoriesDataWrapper)
    {
        // Adds nothing when there is nothing to continue. Otherwise a dark header comes first,
        // then one row per entry whose last flag is true only for the final one; with three
        // entries the flags run false, false, true.
        if (!categoriesDataWrapper.getContinueWatching().isEmpty())
        {
            items.add(new SectionedFeedAdapter.FeedItem(R.layout.item_section_header_dark, AppContextHolder.getString(R.string.continue_listening)));
            for (int i = 0; i < categoriesDataWrapper.getContinueWatching().size(); i++)
            {
                MediaProgressWrapper mediaProgressWrapper = categoriesDataWrapper.getContinueWatching().get(i);
                items.add(new SectionedFeedAdapter.FeedItem(R.layout.item_continue_watching_audio, mediaProgressWrapper, i == categoriesDataWrapper.getContinueWatching().size() - 1));
            }
        }
    }

    @Override
    void addLiveSection(List items)
    {
        // Both checks must hold: no live data, or live data with no live audios, leaves the
        // section out.
        if (liveData != null && !liveData.getLiveAudios().isEmpty())
        {
            addLiveItems(items, liveData);
        }
    }

    private void addLiveItems(List<SectionedFeedAdapter.FeedItem> items, LiveDataWrapper liveData)
    {
        items.add(new SectionedFeedAdapter.FeedItem(R.layout.item_section_header_live, AppContextHolder.getString(R.string.live_feed_listen_live)));
        items.add(new SectionLiveItem(liveData, 1));
    }

    @Override
    protected int getHeaderOffset()
    {
        // Uses the same condition as addLiveSection, so the 2 matches the header and live row that
        // addLiveItems adds; without live audio the base offset applies.
        if (liveData != null && !liveData.getLiveAudios().isEmpty()) return 2;
        return super.getHeaderOffset();
    }

    @Override
    int getShowLayout()
    {
        return R.layout.item_bookmark_audio_dark;
    }

    @Override
    boolean showsAsGrid()
    {
        return true;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids follow the entity shown: bookmark rows use the audio id, continue rows the media id
        // plus a fixed offset, and other rows whatever the base adapter gives.
        SectionedFeedAdapter.FeedItem item = items.get(position);
        if (item.getViewType() == R.layout.item_bookmark_audio_dark)
        {
            return item.getBookmark().getAudio().getId();
        }
        else if (item.getViewType() == R.layout.item_continue_watching_audio)
        {
            // offset keeps continue-listening ids apart from other item ids
            return 2131624093 + item.getMediaProgress().getMedia().getId();
        }
        else
        {
            return super.getItemId(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The switch argument, named position, is the view type, which here is the layout resource
        // of the feed item.
        switch (position)
        {
            case R.layout.item_bookmark_audio_dark:
                holder = ItemViewHolderFactory.createAudioBookmark(layoutInflater, viewGroup, continueWatchingListener);
                break;
            case R.layout.item_continue_watching_audio:
                holder = ItemViewHolderFactory.createMediaProgress(layoutInflater, viewGroup, continueWatchingListener);
                break;
            case R.layout.item_live_feed_audio_single:
                holder = ItemViewHolderFactory.createLiveAudioSingle(layoutInflater, viewGroup, dalroVelListener);
                break;
            default:
                holder = super.onCreateViewHolder(viewGroup, position);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        SectionedFeedAdapter.FeedItem item = items.get(position);
        switch (item.getViewType())
        {
            case R.layout.item_continue_watching_audio:
                ((MediaProgressHolder) viewHolder).bind(item);
                break;

            case R.layout.item_bookmark_audio_dark:
                ((AudioBookmarkHolder) viewHolder).bind(item);
                break;
            case R.layout.item_live_feed_audio_single:
                // A single live row shows only the first live audio, passing that stream's is24
                // flag along with it.
                LiveAudio liveAudio = item.getLiveData().getLiveAudios().get(0);
                ((LiveAudioHolder) viewHolder).bindMedia(liveAudio, liveAudio.getLiveStream().is24());
                break;
            // The pager row binds the whole list of live audios instead of just one.
            case R.layout.item_live_feed_pager:
                ((LiveFeedItem) viewHolder).bind(item.getLiveData().getLiveAudios());
                break;
            default:
                super.onBindViewHolder(viewHolder, position);
                break;
        }
    }
}
