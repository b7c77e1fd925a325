/*
 * Backs one video show row in a list: the constructor copies the show's name, icon and watch state
 * into the inherited observable fields, taps arrive through the ShowItem overrides, and results
 * leave through the callback or, for watch changes, as an EpisodesCheckEvent on the default
 * EventBus. A watch toggle flips isCheckActive at once, shows a message, then runs the repository
 * call. mToggleWatchProcessing blocks further toggles until that call ends, and a failure flips
 * the switch back. The no-argument constructor leaves every field null, and only
 * updateEpisodesCheckState checks for the missing show.
 */
package org.pritetix.viewmodel.item;

import app.content.ShowWatchRepository;

import app.log.ErrorFormatter;

import events.EpisodesCheckEvent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.en.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * One video show row. Watch toggles are applied optimistically and broadcast over EventBus.
 */
public class VideoShowItemViewModel extends ShowItem {
    private VideoShowItemViewModelCallback mVideoShowItemViewModelCallback;
    private CompositeDisposable mCompositeSubscription;
    /**
     * Set when a toggle starts and cleared only in the two subscriber callbacks of
     * applyShowCheckStatus, so while it is true every toggleWatching call returns without effect.
     */
    private boolean mToggleWatchProcessing;

    public interface VideoShowItemViewModelCallback {
        void onShowClicked(Category videoShow);

        void showAbout(Category videoShow);

        void showMessage(int strId);
    }

    private Category mVideoShow;

    /**
     * Placeholder row: no show, callback or composite.
     */
    public VideoShowItemViewModel() {
    }

    public VideoShowItemViewModel(VideoShowItemViewModelCallback callback, Category videoShow) {
        mVideoShowItemViewModelCallback = callback;
        mCompositeSubscription = new CompositeDisposable();
        mVideoShow = videoShow;
        title.set(videoShow.getName());
        imageUrl.set(videoShow.getIcon());
        // Read once here; after this only toggleWatching and updateEpisodesCheckState change the
        // switch.
        isCheckActive.set(ShowWatchRepository.hasWatch(mVideoShow, false));
    }

    /**
     * The new status chooses the repository call: true loads watches, false observes the watch.
     */
    private void applyShowCheckStatus(boolean status) {
        (status ? ShowWatchRepository.loadShowWatches(mVideoShow, false) : ShowWatchRepository.observeWatch(mVideoShow, false))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(success -> {
                    if (success) {
                        // Posted as a video event only on success. Receivers filter by show id.
                        EventBus.getDefault().post(EpisodesCheckEvent.create(mVideoShow, false, status));
                    }

                    // Cleared on both paths; otherwise toggleWatching would ignore every later
                    // tap.
                    mToggleWatchProcessing = false;
                }, throwable -> {
                    // Undoes the optimistic flip made in toggleWatching.
                    isCheckActive.set(!isCheckActive.get());
                    // The throwable reaches the log only; the user already saw the optimistic
                    // message from toggleWatching and gets no error message.
                    Logger.logThrowable(throwable, "Error applying show status");
                    mToggleWatchProcessing = false;
                });
    }

    private void showMessage(int stringResId) {
        mVideoShowItemViewModelCallback.showMessage(stringResId);
    }

    @Override
    public void onShowClick() {
        // The detail screen opens only if the show has at least one clip; otherwise a message is
        // shown.
        mCompositeSubscription.add(
                MediaRepository.getVideoClipsOnDate(mVideoShow.getId(), null)
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(clips -> {
                            // A failed request only reaches the log, so the row then does nothing
                            // visible.
                            if (!clips.isEmpty()) {
                                mVideoShowItemViewModelCallback.onShowClicked(mVideoShow);
                            } else {
                                showMessage(R.string.video_show_detail_no_episode_to_watch);
                            }
                        }, throwable -> Logger.logError(ErrorFormatter.format(throwable))));
    }

    @Override
    public void toggleAbout() {
        mVideoShowItemViewModelCallback.showAbout(mVideoShow);
    }

    @Override
    public void toggleWatching() {
        // Taps are ignored until the previous change finishes or fails.
        if (mToggleWatchProcessing) {
            return;
        }

        mToggleWatchProcessing = true;
        int messageResId;
        // The switch flips before the repository call. Analytics is logged only when checking a
        // show, not when unchecking it.
        if (isCheckActive.get()) {
            isCheckActive.set(false);
            messageResId = R.string.action_show_news_unchecked;
        } else {
            isCheckActive.set(true);
            messageResId = R.string.action_show_news_checked;
            AnalyticsHelper.logShowChecked(mVideoShow, "video");
        }

        // Passes the new value: a row that was checked sends false, which chooses observeWatch,
        // and if that fails the error callback sets the switch back to true.
        applyShowCheckStatus(isCheckActive.get());
        // The message matches the optimistic state and is shown before the repository answers, so
        // it is not withdrawn when the call fails.
        showMessage(messageResId);
    }

    public void updateEpisodesCheckState(int showId, boolean checked) {
        // Skips the placeholder row, which has no show.
        if (mVideoShow != null && mVideoShow.getId() == showId) {
            // Sets only the switch: nothing is posted, no message is shown and
            // mToggleWatchProcessing is untouched.
            isCheckActive.set(checked);
        }
    }
}
