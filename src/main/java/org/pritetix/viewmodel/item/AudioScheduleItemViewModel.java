/*
 * Item model for one audio episode in a schedule list. It fills MediaItem's bindable fields from
 * an Audio and forwards clicks and schedule changes to a callback. The no-argument constructor
 * builds a placeholder with no audio and no callback.
 */
package org.pritetix.viewmodel.item;

import android.content.Context;
import android.text.TextUtils;

import org.pritetix.model.entity.Audio;
import org.pritetix.utils.DateTimeUtils;

public class AudioScheduleItemViewModel extends MediaItem {
    private AudioScheduleItemViewModelCallback mAudioScheduleItemViewModelCallback;

    public interface AudioScheduleItemViewModelCallback {
        void onAudioClicked(Audio audio);

        void onScheduleChanged(boolean userAction);
    }

    private Audio mAudio;

    public AudioScheduleItemViewModel() {
        super(null, null);
    }

    public AudioScheduleItemViewModel(Context context, Audio audio, AudioScheduleItemViewModelCallback audioScheduleItemViewModelCallback) {
        super(context, audio);
        mAudio = audio;
        mAudioScheduleItemViewModelCallback = audioScheduleItemViewModelCallback;
        isAudio.set(true);
        isLast.set(false);
        // hasUrl is false when the URL is null or empty.
        hasUrl.set(!TextUtils.isEmpty(mAudio.getUrl()));
        showTitle.set(audio.getShowTitle());
        episodeTitle.set(audio.getTitle());
        imageUrl.set(audio.getImage());
        // The duration is scaled by 1000 before formatting, so 90 is passed as 90000.
        setFormattedEpisodeTime(audio.getPubDate(), audio.getDuration() * 1000);
        isLive.set(DateTimeUtils.isRecentAudio(audio));
    }

    @Override
    public void onItemClick() {
        mAudioScheduleItemViewModelCallback.onAudioClicked(mAudio);
    }

    @Override
    protected void onScheduleChanged(boolean userAction) {
        mAudioScheduleItemViewModelCallback.onScheduleChanged(userAction);
    }

    @Override
    public void updateScheduleState(int episodeCount, boolean hasNewEpisodes) {
        super.updateScheduleState(episodeCount, hasNewEpisodes);
        // A placeholder has no audio, so isLive is only recomputed for real episodes after the
        // base update.
        if (mAudio != null) {
            isLive.set(DateTimeUtils.isRecentAudio(mAudio));
        }
    }
}
