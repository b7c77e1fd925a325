/*
 * Builds the TV bookmarks screen as rows of saved videos and saved audio, plus continue-watching
 * and continue-listening rows when history has entries. onViewCreated creates the adapters, and
 * onResume subscribes to the bookmark stream, whose emissions refill the saved rows. Once that
 * stream completes, history is fetched and the continue rows are filled, inserted or removed.
 * Clicks on saved rows start playback with the saved list, while clicks on continue rows open a
 * guided-step screen carrying the media. All subscriptions share one CompositeDisposable, which
 * onDestroy disposes.
 */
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

import playback.MediaRequests;

import playback.PlaybackManager;

import org.pritetix.leanback.widget.MediaPresenter;
import org.pritetix.leanback.widget.ContinueWatchingPresenter;

import org.pritetix.leanback.widget.MediaRowAdapter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.content.BookmarkRepository;

import app.log.Logger;
import app.log.ErrorFormatter;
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

public class BookmarksFragment extends RowsSupportFragment  {

	/**
	 * Holds the rows in display order. It is built in onViewCreated, so it is null before the view
	 * exists.
	 */
	private ArrayObjectAdapter rowsAdapter;
	/**
	 * Kept as a field so updateContinueRows can add it to rowsAdapter or remove it by identity; it
	 * is not added when it is created.
	 */
	private ListRow continueVideosRow;
	private MediaRowAdapter savedVideosAdapter;
	private ArrayObjectAdapter continueVideosAdapter;

	private ListRow continueAudioRow;
	private MediaRowAdapter savedAudioAdapter;
	private ArrayObjectAdapter continueAudioAdapter;

	/**
	 * Made once per fragment instance. After onDestroy disposes it, RxJava disposes anything later added
	 * to it straight away.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Keeps only audio items, in their original order, casting each one; an empty input gives an
	 * empty list.
	 */
	private List<Audio> filterAudio(List<Media> mediaList) {
		final List<Audio> audioList = new ArrayList<>();
		for (final Media media : mediaList) {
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

	/**
	 * Row ids come from onViewCreated: 0 and 2 are the saved video and saved audio rows, and 1 and
	 * 3 are the continue rows. Without a connection nothing opens and a short toast is shown
	 * instead.
	 */
	private void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row rowPosition) {
		if (ConnectivityHelper.isInternetAvailable(requireContext())) {
			if (o instanceof Video) {
				Video video = (Video) o;
				if (rowPosition.getId() == 0 || rowPosition.getId() == 2) {
					// Passes the whole saved video list along with the clicked video.
					PlaybackManager.getInstance().playWithType(video, MediaType.SAVED, savedVideosAdapter.unmodifiableList());
					startActivity(new Intent(requireContext(), VideoDetailActivity.class));
				} else {
					// Continue rows do not start playback here; the media is handed to the
					// guided-step screen under the "arg_media" extra.
					Intent intent = GuidedStepActivity.createScreenIntent(requireContext(), 2);
					intent.putExtra("arg_media", (Parcelable) video);
					startActivity(intent);
				}
			}
			if (o instanceof Audio) {
				Audio audio = (Audio) o;
				if (rowPosition.getId() == 0 || rowPosition.getId() == 2) {
					PlaybackManager.getInstance().playWithType(audio, MediaType.SAVED, savedAudioAdapter.unmodifiableList());
					startActivity(new Intent(requireContext(), PlaybackActivity.class));
				} else {
					Intent intent = GuidedStepActivity.createScreenIntent(requireContext(), 2);
					intent.putExtra("arg_media", (Parcelable) audio);
					startActivity(intent);
				}
			}
		} else {
			ToastUtils.showShortResourceToast(requireContext(), R.string.info_panel_no_internet);
		}
	}

	/**
	 * Casts the row so the typed onItemClicked can serve the raw listener type.
	 */
	private BaseOnItemViewClickedListener itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> onItemClicked(itemViewHolder, item, rowViewHolder, (Row) row);

	/**
	 * Ignores the argument and always passes true, so the rows stay expanded.
	 */
	@Override
	public void setExpand(boolean disabled) {
		super.setExpand(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOnItemViewClickedListener(itemClickListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!disposables.isDisposed()) {
			disposables.dispose();
		}
	}

	public void loadBookmarks() {
		// Bookmark lists are applied on the main thread. History loads only from
		// onBookmarksComplete, so if this stream errors or never completes, the continue rows are
		// not refreshed.
		disposables.add(BookmarkRepository.observeAllBookmarks()
			.compose(RxUtils.mainThreadTransformer())
			.subscribe(this::updateBookmarkRows, this::onBookmarksError, this::onBookmarksComplete));
	}

	public void loadHistory() {
		// Reverses each emitted history list in place before it reaches the main thread, so the
		// rows show entries in the opposite order to the source. No completion handler is given.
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

	public void onBookmarksComplete() {
		loadHistory();
	}

	/**
	 * Bookmarks that are neither video nor audio are dropped. A saved row is touched only when
	 * needed: an empty list shows the empty state once, and a non-empty list replaces the contents
	 * only if it differs from what is shown, so an unchanged emission causes no redraw.
	 */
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
		if(videos.isEmpty() && !savedVideosAdapter.isEmptyStateShown()) {
			savedVideosAdapter.showEmptyState();
		} else if(!videos.isEmpty() && !videos.equals(savedVideosAdapter.unmodifiableList())) {
			savedVideosAdapter.clear();
			savedVideosAdapter.addAll(0, videos);
		}
		if(audios.isEmpty() && !savedAudioAdapter.isEmptyStateShown()) {
			savedAudioAdapter.showEmptyState();
		} else if(!audios.isEmpty() && !audios.equals(savedAudioAdapter.unmodifiableList())) {
			savedAudioAdapter.clear();
			savedAudioAdapter.addAll(0, audios);
		}
	}

	public void updateContinueRows(List<Media> media) {
		final List<Video> videos = filterVideo(media);
		// Contents are replaced only when they differ from the current list.
		if(!videos.equals(continueVideosAdapter.unmodifiableList())) {
			continueVideosAdapter.clear();
			continueVideosAdapter.addAll(0, videos);
		}
		// Removing a row that is absent does nothing. A non-empty list inserts the row at index 1,
		// just under the saved videos row; for example, rows [saved videos, saved audio] become
		// [saved videos, continue watching, saved audio].
		if(videos.isEmpty()) {
			rowsAdapter.remove(continueVideosRow);
		} else if(!rowsAdapter.unmodifiableList().contains(continueVideosRow)) {
			rowsAdapter.add(1, continueVideosRow);
		}
		// Rebinds every item even when the list was unchanged, so the presenters redraw from each
		// item's current state.
		continueVideosAdapter.notifyArrayItemRangeChanged(0, continueVideosAdapter.size());

		final List<Audio> audios = filterAudio(media);
		if(!audios.equals(continueAudioAdapter.unmodifiableList())) {
			continueAudioAdapter.clear();
			continueAudioAdapter.addAll(0, audios);
		}
		if(audios.isEmpty()) {
			rowsAdapter.remove(continueAudioRow);
		} else if(!rowsAdapter.unmodifiableList().contains(continueAudioRow)) {
			rowsAdapter.add(continueAudioRow);
		}
		continueAudioAdapter.notifyArrayItemRangeChanged(0, continueAudioAdapter.size());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.TvBookmarks);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Bookmarks are reloaded on every onResume so changes made on other screens show on return.
		// History follows once that load completes.
		loadBookmarks();
		// Any playing media is paused whenever this screen comes to the front.
		PlaybackManager.getInstance().pausePlayer();
		AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvBookmarks);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Only the two saved rows, with ids 0 and 2, are added now. The continue rows get ids 1
		// and 3 and are attached later by updateContinueRows.
		rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));
		savedVideosAdapter = new MediaRowAdapter(requireContext(), new MediaPresenter(requireContext()), true);
		rowsAdapter.add(new ListRow(0, new HeaderItem(getString(R.string.tv_episodes_saved_videos)), savedVideosAdapter));

		savedAudioAdapter = new MediaRowAdapter(requireContext(), new MediaPresenter(requireContext()), false);
		// The header joins two strings with a space between them.
		rowsAdapter.add(new ListRow(2, new HeaderItem(getString(R.string.tv_saved_title) + " " + getString(R.string.navigation_audio)), savedAudioAdapter));

		continueVideosAdapter = new ArrayObjectAdapter(new ContinueWatchingPresenter(requireContext()));
		continueVideosRow = new ListRow(1, new HeaderItem(getString(R.string.tv_continue_watching)), continueVideosAdapter);

		continueAudioAdapter = new ArrayObjectAdapter(new ContinueWatchingPresenter(requireContext()));
		continueAudioRow = new ListRow(3, new HeaderItem(getString(R.string.tv_continue_listening)), continueAudioAdapter);

		setAdapter(rowsAdapter);

		AnalyticsHelper.trackTvBookmarksScreen();
	}

}
