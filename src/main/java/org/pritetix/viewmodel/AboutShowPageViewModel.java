/*
 * Backs a show's about page. onCreate restores the show and the audio or video mode from saved
 * state, picks the icon and starts loading the episodes for the selected date. Loading runs as an
 * Rx subscription registered through addSubscription and delivered on the main thread, and each
 * result replaces the clip list and updates hasEpisodes, which data-bound layouts observe. A
 * listen tap then hands the first loaded clip and the whole list to the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class AboutShowPageViewModel extends BaseViewModel<AboutShowPageViewModel.ISimpleAboutContentView> {
	/**
	 * Callbacks the view implements; the nothingToListen and nothingToWatch variants are used when
	 * the list for the current mode is empty.
	 */
	public interface ISimpleAboutContentView extends IBaseView {
		void nothingToListen();
		void listen(Audio clipToPlay, List<Audio> clipList);

		void nothingToWatch();
		void watch(Video clipToPlay, List<Video> clipList);
		void close();

		@Override
		ViewModelBindingConfig getViewModelBindingConfig();

		@Override
		void removeViewModel();
	}

	public final static String ARG_SHOW = "arg_show";
	public final static String IS_AUDIO = "is_audio";

	/**
	 * Chooses audio or video for both loading and playback; stays false unless restored from
	 * IS_AUDIO.
	 */
	private boolean mIsAudio;
	public final ObservableField<Category> show = new ObservableField<>();
	public final ObservableBoolean hasEpisodes = new ObservableBoolean();
	/**
	 * Starting empty means a tap before loading finishes reports nothing to play instead of
	 * reading a null list.
	 */
	private List<Audio> audioClips = new ArrayList<>();
	private List<Video> videoClips = new ArrayList<>();
	public final ObservableBoolean hasSelectedDate = new ObservableBoolean(false);
	public final ObservableField<Date> selectedDate = new ObservableField<>();
	public final ObservableField<String> showIcon = new ObservableField<>();

	@Override
	public void onBindView(ISimpleAboutContentView view) {
		super.onBindView(view);
	}

	/**
	 * Replaces the list wholesale; hasEpisodes becomes true only when at least one clip arrived.
	 */
	private void onAudioClipsLoaded(List<Audio> data) {
		audioClips = data;
		hasEpisodes.set(audioClips.size() > 0);
	}

	/**
	 * Failures are only logged, so the clip list keeps whatever it held before.
	 */
	private static void onAudioClipsFailed(Throwable error) {
		Logger.i(error, "Error loading audio clips");
	}
	
	private void onVideoClipsLoaded(List<Video> data) {
		videoClips = data;
		hasEpisodes.set(videoClips.size() > 0);
	}

	private static void onVideoClipsFailed(Throwable error) {
		Logger.i(error, "Error loading video clips");
	}

	/**
	 * Requires show to be set, since its id is read directly; selectedDate is passed as currently
	 * held.
	 */
	private void loadEpisodes() {
		if (mIsAudio) {
			addSubscription(MediaRepository.getAudioClipsOnDate(show.get().getId(), selectedDate.get())
					.compose(RxUtils.mainThreadTransformer())
					.subscribe(this::onAudioClipsLoaded, AboutShowPageViewModel::onAudioClipsFailed));
		} else {
			addSubscription(MediaRepository.getVideoClipsOnDate(show.get().getId(), selectedDate.get())
					.compose(RxUtils.mainThreadTransformer())
					.subscribe(this::onVideoClipsLoaded, AboutShowPageViewModel::onVideoClipsFailed));
		}
	}

	public void close() {
		getViewOptional().close();
	}

	public ObservableField<Media> getLatestEpisode() {
		return null;
	}

	public ObservableField<Category> getShow() {
		return show;
	}

	public ObservableBoolean hasEpisodes() {
		return hasEpisodes;
	}

	public boolean isAudio() {
		return mIsAudio;
	}

	public boolean isTablet() {
		return UiUtils.isTablet();
	}

	@Override
	public void onCreate(Bundle saveInstanceState, Bundle parameters) {
		super.onCreate(saveInstanceState, parameters);
		// Restores state only when the bundle has ARG_SHOW; otherwise show stays empty and
		// mIsAudio stays false.
		if (saveInstanceState != null && saveInstanceState.containsKey(ARG_SHOW)) {
			this.show.set((Category) UiUtils.getParcelableCompat(saveInstanceState, ARG_SHOW, Category.class));
			mIsAudio = saveInstanceState.getBoolean(IS_AUDIO);

			if (this.show.get() != null) {
				// Audio shows prefer the square icon; an audio show without one, or any video
				// show, falls back to getIcon.
				if(mIsAudio && this.show.get().getSquareIcon() != null){
					this.showIcon.set(show.get().getSquareIcon());
				}else{
					this.showIcon.set(show.get().getIcon());
				}
			}
		}

		loadEpisodes();
		// Content is shown at once, and hasEpisodes updates later when the subscription delivers.
		showContent();
	}

	/**
	 * With three loaded clips, for example, the first is started and all three are passed as the
	 * list to play from.
	 */
	public void onListenClick() {
        if (mIsAudio) {
            if (audioClips.isEmpty()) {
                getViewOptional().nothingToListen();
            } else {
                getViewOptional().listen(audioClips.get(0), audioClips);
            }
        } else {
            if (videoClips.isEmpty()) {
                getViewOptional().nothingToWatch();
            } else {
                getViewOptional().watch(videoClips.get(0), videoClips);
            }
        }
	}
}
