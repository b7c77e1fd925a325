/*
 * Shows a show's detail screen: a header, a date filter row, the episode rows and a footer, built
 * into displayItems by rebuildItems from the category and episode list. Each row's layout resource
 * is its view type, except that tablet mode maps both header layouts to a placeholder type, so
 * onCreateViewHolder makes a placeholder instead of a header. The header holder created on phones
 * is kept in headerViewHolder so updateNowPlaying can reach it. Episode rows get stable ids from
 * media ids and are marked selected by comparing against selectedMedia at bind time.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.databinding2.ShowDetailEpisodesHeaderBinding;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.viewmodel.item.ShowDetailHeaderAudioViewHolder;
import org.pritetix.viewmodel.item.ShowDetailHeaderViewHolder;

public class ShowDetailAdapter extends RecyclerView.Adapter
{
    /**
     * Held by reference: updateEpisodes clears and refills this same list, and getEpisodes hands
     * it out.
     */
    private List<Media> episodes;
    private List<ShowDetailItem> displayItems = new ArrayList<>();
    private boolean audioMode = false;
    private boolean tablet;
    private Media selectedMedia;
    private EpisodeItemViewHolder.EpisodeItemListener episodeListener;
    private Category category;
    private ShowDetailListener showDetailListener;
    private boolean loading;
    private Date date;
    private Media currentMedia;
    /**
     * Set each time a non-tablet header holder is created; it stays null until then, which
     * updateNowPlaying checks.
     */
    public ShowDetailHeaderViewHolder headerViewHolder;

    public ShowDetailAdapter(List<Media> episodes, Media selectedMedia, Category category, boolean audioMode, boolean tabletMode, EpisodeItemViewHolder.EpisodeItemListener episodeListener, ShowDetailListener showDetailListener, boolean loading, Date date, Media currentMedia)
    {
        this.episodes = episodes;
        this.category = category;
        this.audioMode = audioMode;
        this.tablet = tabletMode;
        this.episodeListener = episodeListener;
        this.selectedMedia = selectedMedia;
        this.showDetailListener = showDetailListener;
        this.loading = loading;
        this.date = date;
        this.currentMedia = currentMedia;
        // Row ids come from getItemId; rebuildItems runs here so the adapter has rows before its
        // first layout.
        setHasStableIds(true);
        rebuildItems(category, episodes);
    }

    public List<Media> getEpisodes()
    {
        return episodes;
    }

    public Media getCurrentMedia()
    {
        return currentMedia;
    }

    /**
     * Only stores the media; rows already bound show the change after they are next bound.
     */
    public void setSelectedMedia(Media media)
    {
        selectedMedia = media;
    }

    /**
     * Rebuilding ends in notifyDataSetChanged, and getItemViewType then reports the header under
     * its new type, so a fresh holder is created for the new mode.
     */
    public void setTablet(boolean tablet)
    {
        this.tablet = tablet;
        rebuildItems(category, episodes);
    }

    /**
     * The new episodes are copied into the held list after clearing it, so the argument must not
     * be that same list, or it would already be empty when copied.
     */
    public void updateEpisodes(List<Media> episodes, boolean loading, Date date)
    {
        this.loading = loading;
        this.date = date;
        this.episodes.clear();
        this.episodes.addAll(episodes);
        rebuildItems(category, this.episodes);

    }

    public void updateNowPlaying()
    {
        if (headerViewHolder != null) headerViewHolder.updateNowPlaying();
    }

    /**
     * The order is fixed: header, date filter row, episode rows, an optional empty-state row, then
     * the footer. Each non-episode row appears once, which getItemId relies on when it uses the
     * layout id as the row id.
     */
    private void rebuildItems(Category category, List<Media> episodes)
    {
        boolean latestEpisodeRemoved = false;
        displayItems.clear();
        if (audioMode)
        {
            displayItems.add(new ShowDetailItem(R.layout.item_show_detail_header_audio, category));
        }
        else
        {
            displayItems.add(new ShowDetailItem(R.layout.item_show_detail_header, category));
        }
        displayItems.add(new ShowDetailItem(R.layout.item_show_detail_episodes_header));
        for (int i = 0; i < episodes.size(); i++)
        {
            Media media = episodes.get(i);
            // The episode with the same id as currentMedia is left out and noted, so currentMedia
            // must be non-null whenever the list has episodes.
            if (media.getId() == currentMedia.getId())
            {
                latestEpisodeRemoved = true;
            }
            else
            {
                ShowDetailItem item = new ShowDetailItem(audioMode ? R.layout.item_episode_audio : R.layout.item_episode_video_card, media);
                // Only the last position in the list is highlighted, and only if that episode is
                // not the skipped one; with four episodes, index 3 is highlighted.
                if (i == episodes.size() - 1)
                {
                    item.setHighlighted(true);
                }
                displayItems.add(item);
            }
        }
        // Adds the empty-state row for an empty list, or for a one-episode list whose only episode
        // was skipped: one episode equal to currentMedia gives size 1 and a skip, and 1 < 2 adds
        // the row.
        if (episodes.size() < 1 || (latestEpisodeRemoved && episodes.size() < 2))
        {
            displayItems.add(new ShowDetailItem(R.layout.item_show_detail_episode_empty));
        }
        //footer
        displayItems.add(new ShowDetailItem(R.layout.item_empty));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
    {
        RecyclerView.ViewHolder holder = null;
        // The switch argument is the view type from getItemViewType, a layout resource.
        switch (position)
        {
            case R.layout.empty_layout_tablet_landscape:
            case R.layout.item_show_detail_header:
            case R.layout.item_show_detail_header_audio:
                // On tablet any header type becomes a placeholder view, and the header holder is
                // neither created nor stored.
                if (tablet)
                {
                    holder = new PlainViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.empty_layout_tablet_landscape, viewGroup, false));
                }
                else
                {
                    if (audioMode)
                    {
                        headerViewHolder = ShowDetailHeaderAudioViewHolder.create(LayoutInflater.from(viewGroup.getContext()), viewGroup, audioMode, showDetailListener, currentMedia);
                    }
                    else
                    {
                        headerViewHolder = ShowDetailHeaderViewHolder.create(LayoutInflater.from(viewGroup.getContext()), viewGroup, audioMode, showDetailListener, currentMedia);
                    }
                    headerViewHolder.setTabletPortraitViewModel();
                    holder = headerViewHolder;
                }
                break;
            case R.layout.item_show_detail_episodes_header:
                holder = DateFilterViewHolder.create(LayoutInflater.from(viewGroup.getContext()), viewGroup, showDetailListener);
                break;
            case R.layout.item_show_detail_episode_empty:
                holder = new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_show_detail_episode_empty, viewGroup, false));
                break;
            case R.layout.item_episode_audio:
                holder = EpisodeItemViewHolder.createAudio(LayoutInflater.from(viewGroup.getContext()), viewGroup, audioMode, true, episodeListener, false);
                break;
            case R.layout.item_episode_video_card:
                holder = EpisodeItemViewHolder.createVideoCard(LayoutInflater.from(viewGroup.getContext()), viewGroup, audioMode, true, episodeListener);
                break;
            case R.layout.item_empty:
                holder = new PlainViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return displayItems.size();
    }

    @Override
    public long getItemId(int position)
    {
        ShowDetailItem item = displayItems.get(position);
        // Episode rows use media ids; the other rows use their layout resource id.
        if (item.getLayoutId() == R.layout.item_episode_audio || item.getLayoutId() == R.layout.item_episode_video_card)
            return item.getMedia().getId();
        else
            return item.getLayoutId();
    }

    @Override
    public int getItemViewType(int position)
    {
        int layoutId = displayItems.get(position).getLayoutId();
        // On tablet the header slot uses its own view type, so a placeholder holder is never
        // rebound as a header after the mode changes.
        if (tablet && (layoutId == R.layout.item_show_detail_header || layoutId == R.layout.item_show_detail_header_audio))
            return R.layout.empty_layout_tablet_landscape;
        return layoutId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ShowDetailItem item = displayItems.get(position);
        switch (item.getLayoutId())
        {
            case R.layout.item_show_detail_header:
            case R.layout.item_show_detail_header_audio:
                // On tablet this row holds a placeholder, so it is neither cast nor bound.
                if (!tablet)
                {
                    ShowDetailHeaderViewHolder holder = (ShowDetailHeaderViewHolder) viewHolder;
                    // The flag is true when the full episode list is non-empty, counting an
                    // episode skipped as currentMedia.
                    holder.bindTo(category, episodes.size() > 0 ? true : false);
                }
                break;
            case R.layout.item_show_detail_episodes_header:
                ((DateFilterViewHolder) viewHolder).bind(loading, date);
                break;
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video_card:
                Media media = item.getMedia();
                EpisodeItemViewHolder holder = (EpisodeItemViewHolder) viewHolder;
                // Selected only when selectedMedia is set and has the same id as this row's media.
                boolean selected = selectedMedia != null && media.getId() == selectedMedia.getId();
                holder.bindTo(media, selected, item.isHighlighted());
                break;
        }
    }

    public interface ShowDetailListener
    {
        void onChangeDate();

        void onCancelDate();

        void onListenClick();

        void setTabletPortraitViewModel();

        boolean getLatestEpisodeDetailClicked();

        void resetAdapterList();
    }

    /**
     * Holds the empty-state row, which is never bound.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder
    {
        public SimpleViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Backs the episodes header layout: it exposes visible and date, and passes cancel and
     * change-date actions to the ShowDetailListener.
     */
    public static class DateFilterViewHolder extends RecyclerView.ViewHolder
    {
        public final ObservableBoolean visible = new ObservableBoolean(false);
        public final ObservableField<Date> date = new ObservableField<>();
        private ShowDetailListener listener;

        DateFilterViewHolder(ShowDetailEpisodesHeaderBinding binding, ShowDetailListener listener)
        {
            super(binding.getRoot());
            this.listener = listener;
            binding.setViewModel(this);
        }

        static DateFilterViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, ShowDetailListener listener)
        {
            ShowDetailEpisodesHeaderBinding binding = ShowDetailEpisodesHeaderBinding.inflate(layoutInflater, viewGroup, false);
            return new DateFilterViewHolder(binding, listener);
        }

        public void bind(boolean visible, Date date)
        {
            this.visible.set(visible);
            this.date.set(date);
        }

        public void onCancelClick()
        {
            listener.onCancelDate();
        }

        public void onChangeDate()
        {
            listener.onChangeDate();
        }
    }

    /**
     * One entry of displayItems: a layout resource, plus the media or category it shows if any,
     * and the highlight flag set by rebuildItems.
     */
    private class ShowDetailItem
    {
        private int layoutId;
        private Media media;
        private boolean highlighted;
        private Category category;

        public ShowDetailItem(int layoutId)
        {
            this.layoutId = layoutId;
        }

        public ShowDetailItem(int layoutId, Category category)
        {
            this.layoutId = layoutId;
            this.category = category;
        }

        public ShowDetailItem(int layoutId, Media media)
        {
            this.layoutId = layoutId;
            this.media = media;
        }

        public Media getMedia()
        {
            return media;
        }

        public int getLayoutId()
        {
            return layoutId;
        }

        public boolean isHighlighted()
        {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted)
        {
            this.highlighted = highlighted;
        }
    }
}
