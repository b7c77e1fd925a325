package app.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import item.MediaRequests;

import playback.PlaybackManager;

import presenter.MediaPresenter;
import presenter.ContinueWatchingPresenter;

import adapter.MediaRowAdapter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.content.BookmarkRepository;

import logging.Logger;
import errors.ErrorFormatter;
import org.pritetix.en.R;
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ToastUtils;

/**
 * Row ids: saved videos 0, continue watching 1, saved audio 2, continue listening 3. The two
 * continue rows are present only when history holds items of their type.
 */
public class BookmarksFragment extends RowsSupportFragment  {

	private ArrayObjectAdapter rowsAdapter;
	private ListRow continueVideosRow;
	private MediaRowAdapter savedVideosAdapter;
	private ArrayObjectAdapter continueVideosAdapter;

	private ListRow continueAudioRow;
	private MediaRowAdapter savedAudioAdapter;
	private ArrayObjectAdapter continueAudioAdapter;

	/**
	 * Made once per fragment instance. After Q0 disposes it, RxJava disposes anything later added
	 * to it straight away.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	private List<Audio> filterAudio(List<Media> mediaList) {
		final List<Audio> audioList = new ArrayList<>();
		for (final Media media : mediaList) {
			// The cast depends on isAudio being true only for Audio instances. filterVideo depends
			// on isVideo in the same way.
			if (media.isAudio()) {
				audioList.add((Audio) media);
			}
		}
		return audioList;
	}

	private List<Video> filterVideo(List<Media> mediaList) {
		final List<Video> videoList = new ArrayList<>();
		for (final Media media : mediaList) {
			if (media.isVideo()) {
				videoList.add((Video) media);
			}
		}
		return videoList;
	}

	private void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row rowPosition) {
		// Without internet nothing opens and a toast is shown instead.
		if (ConnectivityHelper.isInternetAvailable(N1())) {
			if (o instanceof Video) {
				Video video = (Video) o;
				// Ids 0 and 2 are the saved rows, which play from the saved list. Any other id is
				// a continue row, which opens guided step screen 2 with the item under
				// "arg_media".
				if (rowPosition.getId() == 0 || rowPosition.getId() == 2) {
					PlaybackManager.getInstance().playWithType(video, MediaType.SAVED, savedVideosAdapter.unmodifiableList());
					startActivity(new Intent(N1(), VideoDetailActivity.class));
				} else {
					Intent intent = GuidedStepActivity.createScreenIntent(N1(), 2);
					intent.putExtra("arg_media", (Parcelable) video);
					startActivity(intent);
				}
			}
			// This is a separate if rather than else, so each item is tested against both types.
			if (o instanceof Audio) {
				Audio audio = (Audio) o;
				if (rowPosition.getId() == 0 || rowPosition.getId() == 2) {
					PlaybackManager.getInstance().playWithType(audio, MediaType.SAVED, savedAudioAdapter.unmodifiableList());
					startActivity(new Intent(N1(), PlaybackActivity.class));
				} else {
					Intent intent = GuidedStepActivity.createScreenIntent(N1(), 2);
					intent.putExtra("arg_media", (Parcelable) audio);
					startActivity(intent);
				}
			}
		} else {
			ToastUtils.showShortResourceToast(N1(), R.string.info_panel_no_internet);
		}
	}

	private BaseOnItemViewClickedListener itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> onItemClicked(itemViewHolder, item, rowViewHolder, (Row) row);

	@Override
	public void F2(boolean disabled) {
		super.F2(true);
	}

	@Override
	public void L0(Bundle savedInstanceState) {
		super.L0(savedInstanceState);
		setOnItemViewClickedListener(itemClickListener);
	}

	@Override
	public void Q0() {
		super.Q0();
		if (!disposables.isDisposed()) {
			disposables.dispose();
		}
	}

	public void loadBookmarks() {
		disposables.add(BookmarkRepository.observeAllBookmarks()
			.compose(RxUtils.mainThreadTransformer())
			.g0(this::updateBookmarkRows, this::onBookmarksError, this::onBookmarksComplete));
	}

	public void loadHistory() {
		disposables.add(MediaRequests.getHistory()
			.doOnNext(Collections::reverse)
			.compose(RxUtils.mainThreadTransformer())
			.subscribe(this::updateContinueRows, this::onHistoryError)
		);
	}

	public void onHistoryError(Throwable e) {
		Logger.error(ErrorFormatter.format(e));
	}

	public void onBookmarksError(Throwable e) {
		Logger.error(ErrorFormatter.format(e));
	}

	/**
	 * History is loaded only after the bookmark stream completes. If that stream errors, history
	 * is not requested.
	 */
	public void onBookmarksComplete() {
		loadHistory();
	}

	public void updateBookmarkRows(List<Bookmark> bookmarks) {
		final List<Video> videos = new ArrayList<>();
		final List<Audio> audios = new ArrayList<>();
		for (final Bookmark bookmark : bookmarks) {
			if(bookmark.isVideo()) {
				videos.add(bookmark.getVideo());
			} else if(bookmark.isAudio()) {
				audios.add(bookmark.getAudio());
			}
		}
		// The empty state is shown once, guarded by isEmptyStateShown. A non-empty list replaces
		// the adapter contents only when it differs from what is shown.
		if(videos.isEmpty() && !savedVideosAdapter.isEmptyStateShown()) {
			savedVideosAdapter.showEmptyState();
		} else if(!videos.isEmpty() && !videos.equals(savedVideosAdapter.unmodifiableList())) {
			savedVideosAdapter.s();
			savedVideosAdapter.addAll(0, videos);
		}
		if(audios.isEmpty() && !savedAudioAdapter.isEmptyStateShown()) {
			savedAudioAdapter.showEmptyState();
		} else if(!audios.isEmpty() && !audios.equals(savedAudioAdapter.unmodifiableList())) {
			savedAudioAdapter.s();
			savedAudioAdapter.addAll(0, audios);
		}
	}

	public void updateContinueRows(List<Media> media) {
		final List<Video> videos = filterVideo(media);
		// Contents are rebuilt only when the history list differs from what the row already holds.
		if(!videos.equals(continueVideosAdapter.unmodifiableList())) {
			continueVideosAdapter.s();
			continueVideosAdapter.addAll(0, videos);
		}
		if(videos.isEmpty()) {
			rowsAdapter.v(continueVideosRow);
		} else if(!rowsAdapter.unmodifiableList().contains(continueVideosRow)) {
			rowsAdapter.p(1, continueVideosRow);
		}
		continueVideosAdapter.h(0, continueVideosAdapter.size());

		final List<Audio> audios = filterAudio(media);
		if(!audios.equals(continueAudioAdapter.unmodifiableList())) {
			continueAudioAdapter.s();
			continueAudioAdapter.addAll(0, audios);
		}
		if(audios.isEmpty()) {
			rowsAdapter.v(continueAudioRow);
		} else if(!rowsAdapter.unmodifiableList().contains(continueAudioRow)) {
			rowsAdapter.q(continueAudioRow);
		}
		continueAudioAdapter.h(0, continueAudioAdapter.size());
	}

	@Override
	public void b1() {
		super.b1();
		AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.TvBookmarks);
	}

	@Override
	public void g1() {
		super.g1();
		// Bookmarks are reloaded on every g1 so changes made on other screens show on return.
		// History follows once that load completes.
		loadBookmarks();
		PlaybackManager.getInstance().pausePlayer();
		AnalyticsHelper.getInstance().enterChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvBookmarks);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));
		savedVideosAdapter = new MediaRowAdapter(N1(), new MediaPresenter(N1()), true);
		// Ids 0 and 2 given here are the values onItemClicked tests to tell saved rows from
		// continue rows.
		rowsAdapter.q(new ListRow(0, new HeaderItem(getString(R.string.tv_episodes_saved_videos)), savedVideosAdapter));

		savedAudioAdapter = new MediaRowAdapter(N1(), new MediaPresenter(N1()), false);
		rowsAdapter.q(new ListRow(2, new HeaderItem(getString(R.string.tv_saved_title) + " " + getString(R.string.navigation_audio)), savedAudioAdapter));

		continueVideosAdapter = new ArrayObjectAdapter(new ContinueWatchingPresenter(N1()));
		// The continue rows are created here but not placed in rowsAdapter. updateContinueRows
		// decides that from history.
		continueVideosRow = new ListRow(1, new HeaderItem(getString(R.string.tv_continue_watching)), continueVideosAdapter);

		continueAudioAdapter = new ArrayObjectAdapter(new ContinueWatchingPresenter(N1()));
		continueAudioRow = new ListRow(3, new HeaderItem(getString(R.string.tv_continue_listening)), continueAudioAdapter);

		setAdapter(rowsAdapter);

		AnalyticsHelper.trackTvBookmarksScreen();
	}

}
