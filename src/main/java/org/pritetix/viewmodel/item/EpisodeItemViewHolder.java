/*
 * Holds one episode row in a RecyclerView and also serves as its binding target, so layouts read
 * observable fields straight from the holder. Three static factories inflate an audio, video or
 * video-card layout and hand it to a matching private constructor, which sets defaults and
 * attaches the holder. bindTo loads one Media into the fields each time the row is reused. Row
 * clicks and the overflow menu go to the EpisodeItemListener, but removing a bookmark runs
 * directly against BookmarkRepository.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

import app.databinding2.EpisodeAudioBinding;
import app.databinding2.EpisodeItemVideoBinding;
import app.databinding2.EpisodeVideoCardBinding;

import app.content.BookmarkRepository;

import org.pritetix.en.R;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;

import app.log.ErrorFormatter;
import io.reactivex.rxjava3.core.Observable;

public class EpisodeItemViewHolder extends RecyclerView.ViewHolder {
    public final ObservableField<Media> episode = new ObservableField<>();
    /**
     * Set from the constructor's isTrending argument, not from the media type.
     */
    public final ObservableBoolean isAudio = new ObservableBoolean(); 
    public final ObservableBoolean isCurrentItem = new ObservableBoolean();
    public final ObservableBoolean isLastItem = new ObservableBoolean();
    public final ObservableBoolean showMoreButton = new ObservableBoolean();
    public final ObservableField<Integer> episodeProgress = new ObservableField<>();  
    public final ObservableBoolean isBookmarked = new ObservableBoolean();
    public final ObservableField<String> currentDuration = new ObservableField<>();
    public final ObservableBoolean isPlayed = new ObservableBoolean();
    public final ObservableBoolean displayShowTitle = new ObservableBoolean();
    private EpisodeItemListener mEpisodeItemListener;

    /**
     * All three constructors set the same defaults, progress 0 and neither current nor last, and
     * these hold until bindTo runs.
     */
    private EpisodeItemViewHolder(EpisodeItemVideoBinding binding, boolean isTrending, boolean showMoreButton, EpisodeItemListener listener) {
        super(binding.getRoot());
        isAudio.set(isTrending);
        isLastItem.set(false);
        isCurrentItem.set(false);
        episodeProgress.set(0);
        this.showMoreButton.set(showMoreButton);
        mEpisodeItemListener = listener;
        binding.setViewHolder(this);
    }

    private EpisodeItemViewHolder(EpisodeVideoCardBinding binding, boolean isTrending, boolean showMoreButton, EpisodeItemListener listener) {
        super(binding.getRoot());
        isAudio.set(isTrending);
        isLastItem.set(false);
        isCurrentItem.set(false);
        episodeProgress.set(0);
        this.showMoreButton.set(showMoreButton);
        mEpisodeItemListener = listener;
        binding.setViewHolder(this);
    }

    /**
     * Only the audio variant blocks touches on its progress bar and takes displayShowTitle; its
     * binding is attached through bind rather than setViewHolder.
     */
    private EpisodeItemViewHolder(EpisodeAudioBinding binding, boolean isTrending, boolean showMoreButton, EpisodeItemListener listener, boolean displayShowTitle) {
        super(binding.getRoot());
        isAudio.set(isTrending);
        isLastItem.set(false);
        isCurrentItem.set(false);
        episodeProgress.set(0);
        this.showMoreButton.set(showMoreButton);
        mEpisodeItemListener = listener;
        binding.bind(this);
        // the progress bar only displays progress, so its touches are swallowed
        binding.progressBar.setOnTouchListener((v, event) -> true);
        this.displayShowTitle.set(displayShowTitle);
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds item views itself.
     */
    public static EpisodeItemViewHolder createAudio(LayoutInflater inflater, ViewGroup parent, boolean isTrending, boolean showMoreButton, EpisodeItemListener listener, boolean displayShowTitle) {
        EpisodeAudioBinding binding = EpisodeAudioBinding.inflate(inflater, parent, false);
        return new EpisodeItemViewHolder(binding, isTrending, showMoreButton, listener, displayShowTitle);
    }

    public static EpisodeItemViewHolder createVideo(LayoutInflater inflater, ViewGroup parent, boolean isTrending, boolean showMoreButton, EpisodeItemListener listener) {
        EpisodeItemVideoBinding binding = EpisodeItemVideoBinding.inflate(inflater, parent, false);
        return new EpisodeItemViewHolder(binding, isTrending, showMoreButton, listener);
    }

    public static EpisodeItemViewHolder createVideoCard(LayoutInflater inflater, ViewGroup parent, boolean isTrending, boolean showMoreButton, EpisodeItemListener listener) {
        EpisodeVideoCardBinding binding = EpisodeVideoCardBinding.inflate(inflater, parent, false);
        return new EpisodeItemViewHolder(binding, isTrending, showMoreButton, listener);
    }

    /**
     * Must run before any click handler, since every handler reads episode. Progress from 1 to 4
     * is raised to 5, e.g. 3 shows as 5, so any started episode shows at least 5. Zero or negative
     * values pass through unchanged.
     */
    public void bindTo(Media data, boolean isCurrent, boolean isLastItem) {
        episode.set(data);
        isCurrentItem.set(isCurrent);
        this.isLastItem.set(isLastItem);
        isBookmarked.set(BookmarkRepository.isMediaBookmarked(data));
        int progress;
        if (data.getProgress() > 0) {
            if (data.getProgress() < 5) {
                progress = 5;
            } else {
                progress = data.getProgress();
            }
        } else {
            progress = data.getProgress();
        }
        episodeProgress.set(progress);
        // The duration is multiplied by 1000 before formatting, e.g. 120 becomes 120000.
        currentDuration.set(DateTimeUtils.formatDuration(data.getDuration() * 1000));
        isPlayed.set(data.getProgress() > 0);
    }

    /**
     * Checks the repository rather than isBookmarked, so the action follows the stored state.
     * Adding goes through the listener and sets the flag at once. Removing calls the repository
     * directly and clears the flag only when the removal stream emits on the main thread; an error
     * is logged and the flag stays set.
     */
    public void onBookmarkClick() {
        if (!BookmarkRepository.isMediaBookmarked(episode.get())) {
            mEpisodeItemListener.onBookmarkClicked(episode.get());
            isBookmarked.set(true);
        } else {
            ((Observable<?>) BookmarkRepository.removeMediaBookmark(episode.get()))
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(isSuccess -> isBookmarked.set(false), error -> Logger.error(ErrorFormatter.format(error)));
        }
    }

    public void onEpisodeClick() {
        mEpisodeItemListener.onEpisodeClicked(episode.get());
    }

    /**
     * The bookmark entry is dropped when the episode is already bookmarked, when there is no
     * episode, or when it has no playback URL. Any episode that is not Audio is looked up as
     * Video.
     */
    public void onMoreClick(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_episode_item, popup.getMenu());

        boolean isBookmarked = episode.get() instanceof Audio ?
                BookmarkRepository.isAudioBookmarked((Audio) episode.get()) :
                BookmarkRepository.isVideoBookmarked((Video) episode.get());

        if (isBookmarked || episode.get() == null || episode.get().getPlaybackUrl() == null) {
            popup.getMenu().removeItem(R.id.menu_episode_item_bookmark);
        }

        // Every click returns true; unlike onBookmarkClick, this path does not update
        // isBookmarked.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_episode_item_bookmark:
                    mEpisodeItemListener.onBookmarkClicked(episode.get());
                    break;
                case R.id.menu_episode_item_share:
                    mEpisodeItemListener.onShareClicked(episode.get());
                    break;
            }
            return true;
        });

        popup.show();
    }

    public void onShareClick() {
        mEpisodeItemListener.onShareClicked(episode.get());
    }

    /**
     * Receiver for row actions; the click methods get the Media last bound by bindTo.
     */
    public interface EpisodeItemListener {
        void onEpisodeClicked(Media media);

        void onShareClicked(Media media);

        void onBookmarkClicked(Media media);

        void onShowDetailsClicked(Category category, boolean isVideo);
    }
}
