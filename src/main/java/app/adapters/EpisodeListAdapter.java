/*
 * Lists a show's episodes for a media player screen as mixed RecyclerView rows: an optional
 * unavailable header, a show-info row, an episodes header, one row per episode and an empty
 * footer. buildItems derives that row list from the flags, category and episodes and notifies the
 * view. setAvailable and setEpisodes both call it again to rebuild the rows. Each row's layout id
 * doubles as its view type, which onCreateViewHolder and onBindViewHolder both switch on.
 * selectedMedia decides which episode is highlighted when rows are bound.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.UnavailableEpisodesHeaderBinding;
import app.databinding2.UnavailableEpisodeHeaderBinding;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public class EpisodeListAdapter extends RecyclerView.Adapter {
    private Category category;
    private Media media;
    private List episodes;
    private boolean audio;
    private boolean available;
    /**
     * Rows are rebuilt from scratch by buildItems and are never edited one by one.
     */
    private List items = new ArrayList<>();
    private EpisodeItemViewHolder.EpisodeItemListener listener;
    private Media selectedMedia;

    public EpisodeListAdapter(Media media,
                              List episodes,
                              Media selectedMedia,
                              Category category,
                              boolean audio,
                              boolean available,
                              EpisodeItemViewHolder.EpisodeItemListener listener) {
        this.media = media;
        // The episode list is kept by reference, and setEpisodes refills that same object in
        // place.
        this.episodes = episodes;
        this.category = category;
        this.audio = audio;
        this.available = available;
        this.listener = listener;
        this.selectedMedia = selectedMedia;

        // Stable ids come from getItemId: the media id for episode rows and the layout id for the
        // others.
        setHasStableIds(true);
        buildItems(category, episodes);
    }

    private void buildItems(Category category, List episodes) {
        items.clear();
        // The unavailable header goes first, and only when the episodes are marked unavailable.
        if (!available) {
            items.add(new EpisodeListItem(R.layout.item_unavailable_episode_header, media));
        }

        if (category != null) {
            // The audio show-info layout is picked from the first episode's own isAudio, not from
            // the adapter's audio flag. An empty list gets the video show-info row.
            if (episodes.size() > 0 && ((Media)episodes.get(0)).isAudio()) {
                items.add(new EpisodeListItem(R.layout.item_media_player_audio_show_info, category));
            } else {
                items.add(new EpisodeListItem(R.layout.item_media_player_show_info, category));
            }
        }

        // The episodes header is always added, even when there are no episodes.
        items.add(new EpisodeListItem(R.layout.item_unavailable_episode_episodes_header));

        for (int i = 0; i < episodes.size(); i++) {
            EpisodeListItem item = new EpisodeListItem(audio ? R.layout.item_episode_audio : R.layout.item_episode_video,
                                                       (Media)episodes.get(i));
            // Only the final episode is flagged, so with 3 episodes only index 2 gets last = true,
            // which reaches the holder through bindTo.
            if (i == episodes.size() - 1) {
                item.setLast(true);
            }
            items.add(item);
        }

        items.add(new EpisodeListItem(R.layout.item_empty));
        // Every rebuild notifies a full change, including the first one in the constructor.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each case maps one layout id that buildItems can emit to the holder that displays it.
        switch (viewType) {
            case R.layout.item_episode_audio:
                holder = EpisodeItemViewHolder.createAudio(LayoutInflater.from(parent.getContext()),
                                                                   parent,
                                                                   audio,
                                                                   false,
                                            listener, false);
                break;
            case R.layout.item_episode_video:
                holder = EpisodeItemViewHolder.createVideo(LayoutInflater.from(parent.getContext()),
                                                                   parent,
                                                                   audio,
                                                                   false,
                                                                   listener);
                break;
            case R.layout.item_media_player_audio_show_info:
                holder = MediaPlayerAdapter.AudioShowInfoViewHolder.create(LayoutInflater.from(parent.getContext()),
                                                                           parent,
                                                                           listener, audio);
                break;
            case R.layout.item_media_player_show_info:
                holder = MediaPlayerAdapter.ShowInfoViewHolder.create(LayoutInflater.from(parent.getContext()),
                                                                      parent,
                                                                      listener, audio);
                break;
            case R.layout.item_unavailable_episode_episodes_header:
                holder = EpisodesHeaderViewHolder.create(LayoutInflater.from(parent.getContext()),
                                                         parent,
                                                         audio);
                break;
            case R.layout.item_unavailable_episode_header:
                holder = UnavailableHeaderViewHolder.create(LayoutInflater.from(parent.getContext()),
                                                            parent,
                                                            audio);
                break;
            case R.layout.item_empty:
                // The footer and the episodes header have no case in onBindViewHolder; the footer
                // carries no data and the header gets its audio state when created.
                holder = new PlainViewHolder(LayoutInflater.from(parent.getContext())
                                                                             .inflate(R.layout.item_empty, parent, false));
            default:
                break;
        }
        return holder;
    }

    public void setSelectedMedia(Media selectedMedia) {
        // The new selection appears only when episode rows are next bound, because this method
        // does not notify the adapter.
        this.selectedMedia = selectedMedia;
    }

    public void setAvailable(boolean available) {
        this.available = available;
        // Rebuilding adds or drops the unavailable header at the top.
        buildItems(category, episodes);
    }

    public void setEpisodes(List episodes) {
        this.episodes.clear();
        this.episodes.addAll(episodes);
        // The stored list object is cleared and refilled, then passed to buildItems.
        buildItems(category, this.episodes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        EpisodeListItem item = (EpisodeListItem) items.get(position);
        // Layout ids are unique here because buildItems adds each non-episode layout at most once,
        // so they cannot clash with each other.
        return item.getLayout() == R.layout.item_episode_audio ||
               item.getLayout() == R.layout.item_episode_video ? item.getMedia().getId() : item.getLayout();
    }

    @Override
    public int getItemViewType(int position) {
        return ((EpisodeListItem)items.get(position)).getLayout();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeListItem item = (EpisodeListItem) items.get(position);
        switch (item.getLayout()) {
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video:
                Media media = item.getMedia();
                // Matching is by id, so a different Media object with the same id is still
                // highlighted.
                boolean isSelected = selectedMedia != null && media.getId() == selectedMedia.getId();
                ((EpisodeItemViewHolder)holder).bindTo(media, isSelected, item.isLast());
                break;
            case R.layout.item_media_player_show_info:
                ((MediaPlayerAdapter.ShowInfoViewHolder)holder).bind(category);
                break;
            case R.layout.item_media_player_audio_show_info:
                ((MediaPlayerAdapter.AudioShowInfoViewHolder)holder).bind(category);
                break;
            case R.layout.item_unavailable_episode_header:
                ((UnavailableHeaderViewHolder)holder).bind(category, item.getMedia());
                break;
        }
    }

    public static class UnavailableHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Observable fields let the bound layout update when bind sets new values.
         */
        public final ObservableField category = new ObservableField();
        public final ObservableField media = new ObservableField();
        private boolean audio;

        UnavailableHeaderViewHolder(UnavailableEpisodeHeaderBinding binding, boolean audio) {
            super(binding.getRoot());
            this.audio = audio;
            // The holder registers itself as the binding's view model, so the layout reads
            // category and media from its fields.
            binding.setViewModel(this);
        }

        static UnavailableHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean audio) {
            UnavailableEpisodeHeaderBinding binding = UnavailableEpisodeHeaderBinding.inflate(inflater, parent, false);
            return new UnavailableHeaderViewHolder(binding, audio);
        }

        public void bind(Category category, Media media) {
            this.category.set(category);
            this.media.set(media);
        }

        public Media getMedia() {
            return (Media)this.media.get();
        }
    }

    public static class EpisodesHeaderViewHolder extends RecyclerView.ViewHolder {
        public ObservableBoolean audio;

        EpisodesHeaderViewHolder(UnavailableEpisodesHeaderBinding binding, boolean audio) {
            super(binding.getRoot());
            // The flag is wrapped so the data-binding layout can read it, and it is set only once,
            // at creation.
            this.audio = new ObservableBoolean();
            this.audio.set(audio);
            binding.setItem(this);
        }

        static EpisodesHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean audio) {
            UnavailableEpisodesHeaderBinding binding =
                    UnavailableEpisodesHeaderBinding.inflate(inflater, parent, false);
            return new EpisodesHeaderViewHolder(binding, audio);
        }

    }

    /**
     * Describes one row: its layout plus the media or category it was built with, and whether it
     * is the final episode.
     */
    private class EpisodeListItem {
        private Media media;
        private Category category;
        private int layout;
        private boolean last;

        public EpisodeListItem(int layout) {
            this.layout = layout;
        }

        public EpisodeListItem(int layout, Media media) {
            this.layout = layout;
            this.media = media;
        }

        public EpisodeListItem(int layout, Category category) {
            this.layout = layout;
            this.category = category;
        }

        public Media getMedia() { return media; }
        public int getLayout() { return layout; }
        public boolean isLast() { return last; }
        public void setLast(boolean last) { this.last = last; }
    }
}
