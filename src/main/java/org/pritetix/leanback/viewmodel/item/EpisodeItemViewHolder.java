/*
 * Presents one episode as a leanback row whose data-binding layout uses this holder as its view
 * model through the observable episode and playing fields. Each Audio sits in an EpisodeWrapper
 * that owns its playing flag. bindTo hooks the holder's setter into the wrapper, so later
 * wrapper.setPlaying calls reach the bound row, and unbind unhooks it. Clicks and focus gains go
 * to an EpisodeItemListener together with the wrapper, and focus is reported after a delay.
 */
package org.pritetix.leanback.viewmodel.item;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.EpisodeItemBinding3;

import org.pritetix.model.entity.Audio;

public class EpisodeItemViewHolder extends Presenter.ViewHolder {

    public final ObservableField<Audio> episode = new ObservableField<>();
    public final ObservableField<Boolean> playing = new ObservableField<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private EpisodeItemListener mEpisodeItemListener;
    private EpisodeWrapper mEpisodeWrapper;
    private boolean mIsFirstInList;
    private boolean mIsLastInList;

    private EpisodeItemViewHolder(EpisodeItemBinding3 binding, int currentWidth, EpisodeItemListener episodeItemListener, boolean isFirstInList, boolean isLastInList) {
        super(binding.getRoot());
        mIsFirstInList = isFirstInList;
        mIsLastInList = isLastInList;
        // Inflating against the parent with attachToRoot false gives the root layout params, so
        // the width can be overridden here before the row is measured.
        binding.getRoot().getLayoutParams().width = currentWidth;
        binding.container.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The wrapper and flags are read when the 200 ms delay ends, not when focus
                // arrives, so the callback reports whatever episode is bound at that moment.
                mHandler.postDelayed(() -> mEpisodeItemListener.onFocusGain(mEpisodeWrapper, mIsFirstInList, mIsLastInList), 200);
            }
        });
        // Assigned after the focus listener is installed, which works because the lambda reads
        // this field only when it runs.
        mEpisodeItemListener = episodeItemListener;
        binding.setViewModel(this);
    }

    public static EpisodeItemViewHolder create(LayoutInflater inflater, ViewGroup parent, int currentWidth, EpisodeItemListener episodeItemListener, boolean isFirstInList, boolean isLastInList) {
        EpisodeItemBinding3 binding = EpisodeItemBinding3.inflate(inflater, parent, false);
        return new EpisodeItemViewHolder(binding, currentWidth, episodeItemListener, isFirstInList, isLastInList);
    }

    private void setPlaying(boolean playing) {
        this.playing.set(playing);
    }

    public void bindTo(EpisodeWrapper episodeWrapper) {
        episode.set(episodeWrapper.getEpisode());
        // Replaces any listener the wrapper already had, so a wrapper pushes playing changes only
        // to the holder bound to it last.
        episodeWrapper.registerListener(this::setPlaying);
        // Copies the current flag at once, since the listener only hears later changes.
        setPlaying(episodeWrapper.isPlaying());
        mEpisodeWrapper = episodeWrapper;
    }

    public void onEpisodeClick() {
        mEpisodeItemListener.onEpisodeClicked(mEpisodeWrapper);
    }

    public void unbind() {
        mEpisodeWrapper.unregisterListener();
    }

    public interface EpisodeItemListener {

        void onEpisodeClicked(EpisodeWrapper episodeWrapper);

        void onFocusGain(EpisodeWrapper episodeWrapper, boolean isFirstInList, boolean isLastInList);
    }

    public static class EpisodeWrapper {
        private final Audio mEpisode;
        private PlayingAudioHandlerListener mListener;
        /**
         * Starts false, so wrap creates every wrapper in the not-playing state.
         */
        private boolean mIsPlaying = false;

        public EpisodeWrapper(Audio episode) {
            mEpisode = episode;
        }

        public static List<EpisodeWrapper> wrap(List<Audio> episodes) {
            List<EpisodeWrapper> episodeWrappers = new ArrayList<>();
            for (Audio episode : episodes) {
                episodeWrappers.add(new EpisodeWrapper(episode));
            }
            return episodeWrappers;
        }

        public Audio getEpisode() {
            return mEpisode;
        }

        public boolean isPlaying() {
            return mIsPlaying;
        }

        public void registerListener(PlayingAudioHandlerListener listener) {
            mListener = listener;
        }

        /**
         * Stores the flag even with no listener, so a row bound later still picks it up through
         * isPlaying.
         */
        public void setPlaying(boolean playing) {
            mIsPlaying = playing;
            if (mListener != null) {
                mListener.setPlaying(playing);
            }
        }

        public void unregisterListener() {
            mListener = null;
        }

        public interface PlayingAudioHandlerListener {
            void setPlaying(boolean playing);
        }
    }
}
