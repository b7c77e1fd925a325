/*
 * Shows the episode list for the media item passed in the arguments and marks the one now playing.
 * onCreate reads the media, takes the player from the application and starts loading the shows
 * through MediaRepository. The first result builds the EpisodeListAdapter, and later results only
 * replace its episodes. The player callbacks for preparing, settings updated and completed move
 * the now-playing highlight to the player's current item. Episode, bookmark, share and show-detail
 * actions are handed to the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import app.adapters.EpisodeListAdapter;
import app.callbacks.MediaPlayer;
import app.content.BookmarkRepository;

import app.log.Logger;

import app.callbacks.MediaPlayerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.pritetix.RfeApplication;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class UnavailableEpisodeViewModel extends BaseViewModel<UnavailableEpisodeViewModel.IView> implements EpisodeItemViewHolder.EpisodeItemListener, MediaPlayerListener {

    public static final String ARG_MEDIA = "ARG_MEDIA";

    public final ObservableField<EpisodeListAdapter> adapter = new ObservableField<>();

    /**
     * Stays null when the arguments lack ARG_MEDIA; isAudio and loadEpisodes use it directly.
     */
    private Media mMedia;

    private MediaPlayer mPlaybackManager;

    @Override
    public void onCreate(Bundle args, Bundle savedInstanceState) {
        super.onCreate(args, savedInstanceState);

        if (args != null && args.containsKey(ARG_MEDIA)) {
            mMedia = (Media) UiUtils.getParcelableCompat(args, ARG_MEDIA, Media.class);
        }

        mPlaybackManager = RfeApplication.getInstance().getServiceRepo();

        loadEpisodes();
    }

    @Override
    public void onBindView(IView viewMvpOptional) {
        super.onBindView(viewMvpOptional);

        // The player is fetched again on every bind, so the adapter's now-playing lookups use the
        // instance current at that time.
        mPlaybackManager = RfeApplication.getInstance().getServiceRepo();

        // The adapter is null until the first load arrives; once built, its availability follows
        // whether the view is in tablet landscape.
        if (adapter.get() != null)
            adapter.get().setAvailable(getView().isTabletLandscape());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public Media getMedia() {
        return mMedia;
    }

    /**
     * Returns the same media as getMedia.
     */
    public Media getEpisode() {
        return mMedia;
    }

    public boolean isAudio() {
        return mMedia.isAudio();
    }

    @Override
    public void onEpisodeClicked(Media episode) {
        getViewOptional().play(episode);
    }

    public void loadEpisodes() {

        showProgress();

        addSubscription(
                MediaRepository.getContinueWatchingShows(mMedia)
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(this::onNext, this::onError));
    }

    public void onNext(MediaShowWrapper wrapper) {

        // Only the first emission builds the adapter. The main media is passed on its own, so it
        // is removed from the playlist it would otherwise repeat in.
        if (adapter.get() == null) {

            List<Media> mediaList = wrapper.getPlaylist();
            // Removal edits the wrapper's playlist in place and drops only the first element equal
            // to the main media.
            mediaList.remove(wrapper.getMedia());

            adapter.set(new EpisodeListAdapter(
                    wrapper.getMedia(),
                    mediaList,
                    (Media) mPlaybackManager.getCurrentItem(),
                    wrapper.getShow(),
                    wrapper.getMedia().isAudio(),
                    getView().isTabletLandscape(),
                    this));
        } else {
            // Later emissions pass the full playlist, without removing the main media.
            adapter.get().setEpisodes(wrapper.getPlaylist());
        }

        showContent();
    }


    public void onError(Throwable e) {
        Logger.error(ErrorFormatter.format(e));
        // Any load error is logged and the offline state is shown.
        showOffline();
    }

    @Override
    public void onBookmarkClicked(Media media) {
        // This subscription is not registered through addSubscription. Analytics are tracked only
        // after the bookmark is saved.
        BookmarkRepository.saveMediaBookmark(media)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(bookmark -> {
                            getViewOptional().onBookmarkSaved(bookmark);
                            AnalyticsHelper.trackMediaBookmarked(media);
                        },
                        throwable -> Logger.error(ErrorFormatter.format(throwable)));
    }

    @Override
    public void onShareClicked(Media media) {
        getViewOptional().onShare(media);
    }

    @Override
    public void onShowDetailsClicked(Category category, boolean isAudio) {
        getViewOptional().showShowDetail(category, isAudio);
    }

    public MediaPlayerListener getMediaPlayerBroadcastListener() {
        return this;
    }

    public void updateNowPlaying() {
        // Does nothing before the adapter exists; otherwise it sets the player's current item as
        // selected and redraws every row.
        if (adapter.get() != null) {
            Media nowPlaying = (Media) mPlaybackManager.getCurrentItem();
            adapter.get().setSelectedMedia(nowPlaying);
            adapter.get().notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayerPreparing() {
        updateNowPlaying();
    }

    @Override
    public void onPlayerSettingsUpdated() {
        updateNowPlaying();
    }

    @Override
    public void onPlayerCompleted() {
        updateNowPlaying();
    }

    //not interested in the following
    @Override
    public void onUpdatedOngoing() {
    }

    @Override
    public void onPlayerCurrentPositionUpdated(int position, int duration, int bufferedPercentage) {
    }

    @Override
    public void onPlayerFirstFrameRendered() {
    }

    @Override
    public void onPlayerPlaying() {
    }

    @Override
    public void onPlayerPaused() {
    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {
    }

    public interface IView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void play(Media podcast);

        void showShowDetail(Category category, boolean showAudio);

        void onShare(Media media);

        void onBookmarkSaved(Bookmark bookmark);

        @Override
        void removeViewModel();
    }
}
