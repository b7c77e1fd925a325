/*
 * Item model for one audio show: it shows the name and icon and opens the show only when the
 * repository returns at least one clip. A watch toggle flips isCheckActive at once and starts a
 * repository call. That call posts an EpisodesCheckEvent on success and flips the flag back on
 * error. mToggleWatchProcessing blocks a second toggle until the first call finishes.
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

public class AudioShowItemViewModel extends ShowItem {
    private AudioShowItemViewModelCallback mAudioShowItemViewModelCallback;
    private CompositeDisposable mCompositeSubscription;
    /**
     * Set by toggleWatching and cleared when its repository call succeeds or fails.
     */
    private boolean mToggleWatchProcessing;

    public interface AudioShowItemViewModelCallback {
        void onShowClicked(Category audioShow);

        void showAbout(Category audioShow);

        void showMessage(int strId);
    }

    private Category mAudioShow;

    /**
     * Placeholder item: the show, callback and composite stay null.
     */
    public AudioShowItemViewModel() {
        isAudio.set(false);
    }

    public AudioShowItemViewModel(AudioShowItemViewModelCallback audioShowItemViewModelCallback, Category audioShow) {
        mAudioShowItemViewModelCallback = audioShowItemViewModelCallback;
        mCompositeSubscription = new CompositeDisposable();
        mAudioShow = audioShow;
        isAudio.set(true);
        title.set(audioShow.getName());
        imageUrl.set(audioShow.getSquareIcon());
        // The initial check state is read from ShowWatchRepository when the item is built.
        isCheckActive.set(ShowWatchRepository.hasWatch(mAudioShow, true));
    }

    private void applyShowCheckStatus(boolean status) {
        (status ? ShowWatchRepository.loadShowWatches(mAudioShow, true) : ShowWatchRepository.observeWatch(mAudioShow, true))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(success -> {
                    // The event is posted only on success, but the processing flag clears in both
                    // cases so the next toggle is accepted.
                    if (success) {
                        EventBus.getDefault().post(EpisodesCheckEvent.create(mAudioShow, true, status));
                    }

                    mToggleWatchProcessing = false;
                }, throwable -> {
                    // Reverts the toggle made before the call: a switch from off to on returns to
                    // off.
                    isCheckActive.set(!isCheckActive.get());
                    Logger.logThrowable(throwable, "Error applying show status");
                    mToggleWatchProcessing = false;
                });
    }

    private void showMessage(int stringResId) {
        mAudioShowItemViewModelCallback.showMessage(stringResId);
    }

    @Override
    public void onShowClick() {
        mCompositeSubscription.add(
                MediaRepository.getAudioClips2(mAudioShow.getId())
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(clips -> {
                            // An empty clip list shows a no-episode message instead of opening the
                            // show.
                            if (!clips.isEmpty()) {
                                mAudioShowItemViewModelCallback.onShowClicked(mAudioShow);
                            } else {
                                showMessage(R.string.video_show_detail_no_episode_to_watch);
                            }
                        }, throwable -> Logger.logError(ErrorFormatter.format(throwable))));
    }

    @Override
    public void toggleAbout() {
        mAudioShowItemViewModelCallback.showAbout(mAudioShow);
    }

    @Override
    public void toggleWatching() {
        // Taps are ignored while an earlier toggle's repository call is still running.
        if (mToggleWatchProcessing) {
            return;
        }

        mToggleWatchProcessing = true;
        int messageResId;
        // The flag flips before the call so the UI changes at once; analytics are logged only when
        // turning the check on.
        if (isCheckActive.get()) {
            isCheckActive.set(false);
            messageResId = R.string.action_show_news_unchecked;
        } else {
            isCheckActive.set(true);
            messageResId = R.string.action_show_news_checked;
            AnalyticsHelper.logShowChecked(mAudioShow, "audio");
        }

        applyShowCheckStatus(isCheckActive.get());
        showMessage(messageResId);
    }

    public void updateEpisodesCheckState(int showId, boolean checked) {
        // Events for other shows, and any event on a placeholder with no show, leave the state
        // unchanged.
        if (mAudioShow != null && mAudioShow.getId() == showId) {
            isCheckActive.set(checked);
        }
    }
}
