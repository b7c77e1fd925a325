/*
 * Builds a flat list of rows for a media player screen from the current media, its category and
 * its episode list, and uses each row's layout resource id as its view type. rebuildItems decides
 * which rows exist and in what order. onCreateViewHolder and onBindViewHolder switch on that same
 * id to create and fill the matching holder. The setters only store values, and the row list
 * itself changes only when rebuildItems runs, directly or through updateHeaderHidden. The view
 * model is held weakly and is bound only into the audio player row while it is still reachable.
 */
package app.adapters;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.databinding2.AudioPlayerBinding;
import app.databinding2.AudioShowInfoBinding;
import app.databinding2.MediaPlayerAutoplayHeaderBinding;
import app.databinding2.MediaPlayerHeaderBinding;
import app.databinding2.MediaPlayerShowInfoBinding;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.MediaPlayerViewModel;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public class MediaPlayerAdapter extends RecyclerView.Adapter {
    /**
     * Held through a weak reference so the adapter does not keep the view model alive; once it is
     * cleared, the player row is simply left unbound.
     */
    private WeakReference<MediaPlayerViewModel> viewModelRef;
    private boolean headerHidden;
    private boolean isAudio;
    private Media media;
    private List<Media> episodes;
    private List<ListItem> items = new ArrayList<>();
    private EpisodeItemViewHolder.EpisodeItemListener episodeListener;
    private Category category;
    /**
     * Most recently created player holder. It stays null until the audio player row is first
     * created, so callers of getPlayerHolder must handle null.
     */
    private PlayerViewHolder playerHolder;
    private boolean autoPlay;
    private final SeekBar.OnSeekBarChangeListener seekBarListener;

    public MediaPlayerAdapter(MediaPlayerViewModel activity, List<Media> episodes, Media currentMedia, boolean audio, boolean hideHeader, EpisodeItemViewHolder.EpisodeItemListener listener, SeekBar.OnSeekBarChangeListener seekListener, boolean fullScreen, Category category, boolean autoPlay) {
        viewModelRef = new WeakReference<>(activity);
        this.episodes = episodes;
        this.media = currentMedia;
        this.isAudio = audio;
        this.headerHidden = hideHeader;
        this.episodeListener = listener;
        this.category = category;
        this.autoPlay = autoPlay;
        this.seekBarListener = seekListener;

        // The ids come from getItemId: episode rows use their media id, and every other row uses
        // its layout id. That works because rebuildItems adds each non-episode row at most once.
        setHasStableIds(true);
        rebuildItems(fullScreen);
    }

    /**
     * One row of the list. The layout type also serves as the view type, media is set only for
     * episode rows, and selected marks the last episode.
     */
    private class ListItem {
        private Media media;
        private int layoutType;
        private boolean selected;

        public ListItem(int type) {
            layoutType = type;
        }

        public ListItem(int type, Media media) {
            layoutType = type;
            this.media = media;
        }

        public Media getMedia() {
            return media;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed here; every type that rebuildItems adds has a
        // case.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case R.layout.item_media_player_header:
                holder = MediaHeaderViewHolder.create(inflater, parent);
                break;
            case R.layout.item_media_player_autoplay_header:
                holder = AutoplayHeaderViewHolder.create(inflater, parent);
                break;
            case R.layout.item_media_player_audio_show_info:
                // The adapter's current isAudio flag is passed as the holder's initial expanded
                // state; the same holds for the video show-info row below.
                holder = AudioShowInfoViewHolder.create(inflater, parent, episodeListener, isAudio);
                break;
            case R.layout.item_media_player_show_info:
                holder = ShowInfoViewHolder.create(inflater, parent, episodeListener, isAudio);
                break;
            case R.layout.item_episode_audio:
                holder = EpisodeItemViewHolder.createAudio(inflater, parent, isAudio, false, episodeListener, true);
                break;
            case R.layout.item_episode_video:
                holder = EpisodeItemViewHolder.createVideo(inflater, parent, isAudio, false, episodeListener);
                break;
            case R.layout.item_empty:
                holder = new PlainViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_audio_player:
                // The holder is also kept in a field so getPlayerHolder can reach it. If the row
                // is created again, the newer holder replaces the stored one.
                playerHolder = PlayerViewHolder.create(inflater, parent, seekBarListener);
                holder = playerHolder;
                break;
        }
        return holder;
    }

    public PlayerViewHolder getPlayerHolder() {
        return playerHolder;
    }

    public List<Media> getEpisodes() {
        return episodes;
    }

    public void setAudio(boolean audio) {
        this.isAudio = audio;
    }

    /**
     * Row order is: player, header, show info, autoplay header, episodes, empty. For example,
     * audio media with the header shown, a category, three episodes and isAudio true gives player,
     * header, audio show info, autoplay header, three audio episode rows and empty, eight rows in
     * all. The current media's isAudio() chooses the player and show-info rows, while the isAudio
     * field chooses the episode layout.
     */
    public void rebuildItems(boolean fullscreen) {
        items.clear();
        if (media.isAudio() && !headerHidden) {
            items.add(new ListItem(R.layout.item_audio_player));
        }
        if (!headerHidden) {
            items.add(new ListItem(R.layout.item_media_player_header));
        }
        if (category != null) {
            if (media.isAudio()) {
                items.add(new ListItem(R.layout.item_media_player_audio_show_info));
            } else {
                items.add(new ListItem(R.layout.item_media_player_show_info));
            }
        }
        // The episode section appears only when there are at least two episodes. A single episode
        // or an empty list adds neither the autoplay header nor any episode rows.
        if (episodes.size() > 1) {
            items.add(new ListItem(R.layout.item_media_player_autoplay_header));
            for (int i = 0; i < episodes.size(); i++) {
                ListItem listItem = new ListItem(isAudio ? R.layout.item_episode_audio : R.layout.item_episode_video, episodes.get(i));
                // Only the last episode in the list is marked selected.
                if (i == episodes.size() - 1) {
                    listItem.setSelected(true);
                }
                items.add(listItem);
            }
        }
        // The empty row is always appended, so the list has at least one row even with the header
        // hidden and no category or episodes.
        items.add(new ListItem(R.layout.item_empty));

        // The whole list is replaced, so every row is reported as changed.
        notifyDataSetChanged();
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setEpisodes(List<Media> episodes) {
        this.episodes = episodes;
    }

    /**
     * setMedia, setEpisodes, setCategory and setAudio do not rebuild rows. A call to this method
     * or to rebuildItems is needed before they change which rows exist.
     */
    public void updateHeaderHidden(boolean hidden, boolean fullscreen) {
        this.headerHidden = hidden;
        rebuildItems(fullscreen);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        ListItem item = items.get(position);
        boolean episode = item.getLayoutType() == R.layout.item_episode_audio || item.getLayoutType() == R.layout.item_episode_video;
        // For example, an episode row whose media id is 42 gets id 42, and the header row gets the
        // header layout's resource id.
        return episode ? item.getMedia().getId() : item.getLayoutType();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem listItem = items.get(position);

        switch (listItem.getLayoutType()) {
            case R.layout.item_media_player_header:
                ((MediaHeaderViewHolder) holder).bind(media);
                break;
            case R.layout.item_media_player_autoplay_header:
                ((AutoplayHeaderViewHolder) holder).bind(category, autoPlay, !isAudio, media);
                break;
            case R.layout.item_media_player_audio_show_info:
                ((AudioShowInfoViewHolder) holder).bind(category);
                break;
            case R.layout.item_media_player_show_info:
                ((ShowInfoViewHolder) holder).bind(category);
                break;
            case R.layout.item_episode_audio:
            case R.layout.item_episode_video:
                ((EpisodeItemViewHolder) holder).bindTo(listItem.getMedia(), listItem.getMedia().getId() == media.getId(), listItem.isSelected());
                break;
            case R.layout.item_empty:
                break;
            case R.layout.item_audio_player:
                // Binding is skipped if the view model has already been collected.
                if (viewModelRef.get() != null) {
                    ((PlayerViewHolder) holder).bind(viewModelRef.get());
                }
                break;
        }
    }

    public static class MediaHeaderViewHolder extends RecyclerView.ViewHolder {
        private MediaPlayerHeaderBinding binding;

        MediaHeaderViewHolder(MediaPlayerHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        static MediaHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            MediaPlayerHeaderBinding binding = MediaPlayerHeaderBinding.inflate(inflater, parent, false);
            return new MediaHeaderViewHolder(binding);
        }

        public void bind(Media media) {
            binding.setMedia(media);
        }
    }

    /**
     * Keeps the autoplay switch in step with the stored preference. Each holder registers itself
     * as a preference listener when it is constructed, so changes made elsewhere update its
     * switch.
     */
    public static class AutoplayHeaderViewHolder extends RecyclerView.ViewHolder implements SharedPreferences.OnSharedPreferenceChangeListener {
        private MediaPlayerAutoplayHeaderBinding binding;
        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean autoPlay = new ObservableBoolean(false);
        public ObservableBoolean isVideo = new ObservableBoolean(false);
        private Media media;

        AutoplayHeaderViewHolder(MediaPlayerAutoplayHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setViewModel(this);
            AppPreferences.getAppPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        static AutoplayHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            MediaPlayerAutoplayHeaderBinding binding = MediaPlayerAutoplayHeaderBinding.inflate(inflater, parent, false);
            return new AutoplayHeaderViewHolder(binding);
        }

        public void saveAutoPlay() {
            AppPreferences.setMediaAutoPlay(binding.autoplaySwitch.isChecked());
        }

        public void bind(Category category, boolean autoPlay, boolean isVideo, Media media) {
            // The switch state comes from the stored preference, not from the autoPlay argument,
            // which only feeds the observable used by the layout.
            binding.autoplaySwitch.setChecked(AppPreferences.isMediaAutoPlay());
            this.category.set(category);
            this.autoPlay.set(autoPlay);
            this.isVideo.set(isVideo);
            this.media = media;
        }

        /**
         * Returns early when the stored value already matches. A repeated call with the same value
         * therefore neither writes the preference nor tracks a toggle.
         */
        public void onAutoPlayChanged(Boolean isSelected) {
            if (AppPreferences.isMediaAutoPlay() == isSelected.booleanValue()) {
                return;
            }
            AppPreferences.setMediaAutoPlay(isSelected);
            // The analytics call receives the audio flag, the inverse of isVideo, together with
            // the new setting.
            AnalyticsHelper.trackAutoPlayToggle(media, !isVideo.get(), isSelected);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only this preference key refreshes the switch; changes to other keys are ignored.
            if (binding != null && key.equals("KEY_MEDIA_AUTO_PLAY")) {
                SwitchCompat autoPlaySwitch = binding.autoplaySwitch;
                if (autoPlaySwitch != null) {
                    autoPlaySwitch.setChecked(AppPreferences.isMediaAutoPlay());
                }
            }
        }
    }

    /**
     * Exposes the category and an expanded flag to its binding. A details click forwards both
     * values to the episode listener.
     */
    public static class ShowInfoViewHolder extends RecyclerView.ViewHolder {
        private EpisodeItemViewHolder.EpisodeItemListener listener;
        private MediaPlayerShowInfoBinding binding;
        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean expanded = new ObservableBoolean();

        ShowInfoViewHolder(MediaPlayerShowInfoBinding binding, EpisodeItemViewHolder.EpisodeItemListener listener, boolean expanded) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setViewModel(this);
            this.listener = listener;
            this.expanded.set(expanded);
        }

        static ShowInfoViewHolder create(LayoutInflater inflater, ViewGroup parent, EpisodeItemViewHolder.EpisodeItemListener listener, boolean expanded) {
            MediaPlayerShowInfoBinding binding = MediaPlayerShowInfoBinding.inflate(inflater, parent, false);
            return new ShowInfoViewHolder(binding, listener, expanded);
        }

        public void bind(Category category) {
            this.category.set(category);
        }

        public void onDetailsClicked() {
            // Sends the category set by the last bind and the current expanded value, which starts
            // as the value given at creation.
            listener.onShowDetailsClicked(category.get(), expanded.get());
        }

    }

    /**
     * Same role as ShowInfoViewHolder, but it uses the audio show-info binding.
     */
    public static class AudioShowInfoViewHolder extends RecyclerView.ViewHolder {
        private EpisodeItemViewHolder.EpisodeItemListener listener;
        private AudioShowInfoBinding binding;
        public ObservableField<Category> category = new ObservableField<>();
        public ObservableBoolean expanded = new ObservableBoolean();

        AudioShowInfoViewHolder(AudioShowInfoBinding binding, EpisodeItemViewHolder.EpisodeItemListener listener, boolean expanded) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setViewModel(this);
            this.listener = listener;
            this.expanded.set(expanded);
        }

        static AudioShowInfoViewHolder create(LayoutInflater inflater, ViewGroup parent, EpisodeItemViewHolder.EpisodeItemListener listener, boolean expanded) {
            AudioShowInfoBinding binding = AudioShowInfoBinding.inflate(inflater, parent, false);
            return new AudioShowInfoViewHolder(binding, listener, expanded);
        }

        public void bind(Category category) {
            this.category.set(category);
        }

        public void onDetailsClicked() {
            listener.onShowDetailsClicked(category.get(), expanded.get());
        }
    }

    /**
     * The seek listener is attached once, at creation, so every seek event from this row goes to
     * the adapter's listener; bind only sets the view model.
     */
    public static class PlayerViewHolder extends RecyclerView.ViewHolder {
        private AudioPlayerBinding binding;

        PlayerViewHolder(AudioPlayerBinding binding, SeekBar.OnSeekBarChangeListener seekBarListener) {
            super(binding.getRoot());
            this.binding = binding;
            binding.seekBar.setOnSeekBarChangeListener(seekBarListener);
        }

        static PlayerViewHolder create(LayoutInflater inflater, ViewGroup parent, SeekBar.OnSeekBarChangeListener seekBarListener) {
            AudioPlayerBinding binding = AudioPlayerBinding.inflate(inflater, parent, false);
            return new PlayerViewHolder(binding, seekBarListener);
        }

        public void bind(MediaPlayerViewModel viewModel) {
            binding.setViewModel(viewModel);
        }
    }

}
