/*
 * Copies one Video onto the shared MediaItem row fields and hands clicks and schedule changes to
 * its callback. It recomputes the live flag whenever the schedule state is updated.
 */
package org.pritetix.viewmodel.item;

import android.content.Context;
import android.text.TextUtils;

import org.pritetix.model.entity.Video;
import org.pritetix.utils.DateTimeUtils;

/**
 * A row of the video schedule: the video counterpart of AudioScheduleItemViewModel.
 */
public class VideoScheduleItemViewModel extends MediaItem {
    private VideoScheduleItemViewModelCallback mVideoScheduleItemViewModelCallback;

    public interface VideoScheduleItemViewModelCallback {
        void onVideoClicked(Video video);

        void onScheduleChanged(boolean userAction);
    }

    private Video mVideo;

    /**
     * Trailing filler row: context, video and callback all stay null.
     */
    public VideoScheduleItemViewModel() {
        // Filler rows have a null callback and a null video, so clicks and schedule changes must
        // not reach them.
        super(null, null);
    }

    public VideoScheduleItemViewModel(Context context, Video video, VideoScheduleItemViewModelCallback videoScheduleItemViewModelCallback) {
        super(context, video);
        mVideo = video;
        mVideoScheduleItemViewModelCallback = videoScheduleItemViewModelCallback;
        isLast.set(false);
        // A null or empty URL leaves hasUrl false.
        hasUrl.set(!TextUtils.isEmpty(video.getUrl()));
        showTitle.set(video.getShowTitle());
        episodeTitle.set(video.getTitle());
        imageUrl.set(video.getImage());
        // The duration is multiplied by 1000 before formatting; for example, 90 becomes 90000.
        setFormattedEpisodeTime(video.getPubDate(), video.getDuration() * 1000);
        isLive.set(DateTimeUtils.isRecentVideo(video));
    }

    @Override
    public void onItemClick() {
        mVideoScheduleItemViewModelCallback.onVideoClicked(mVideo);
    }

    @Override
    protected void onScheduleChanged(boolean userAction) {
        mVideoScheduleItemViewModelCallback.onScheduleChanged(userAction);
    }

    @Override
    public void updateScheduleState(int mediaId, boolean isScheduled) {
        super.updateScheduleState(mediaId, isScheduled);
        // The base update runs for every row. Filler rows have no video, so their live flag is
        // left as it is.
        if (mVideo != null) {
            // Recomputed with the same test the constructor used, so the flag reflects the time of
            // this update.
            isLive.set(DateTimeUtils.isRecentVideo(mVideo));
        }
    }
}
