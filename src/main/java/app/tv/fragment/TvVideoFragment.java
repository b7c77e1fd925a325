/*
 * Shows video shows as a four-column grid of category cards and opens the video detail screen with
 * the clicked category. onCreate makes the disposable container, sets up the grid and then loads.
 * Each result goes through onVideosResult into showVideos, and errors are logged by doOnError and
 * again by the subscribe handler.
 */
package app.tv.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import base.ArticleFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import app.content.BookKeys;
import app.log.Logger;
import app.log.ErrorFormatter;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.misc.Result;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.leanback.widget.CategoryPresenter;

public class TvVideoFragment extends ArticleFragment {

	private ArrayObjectAdapter adapter;
	private OnItemViewClickedListener itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> onItemClicked(itemViewHolder, item, rowViewHolder, (Row) row);

	private CompositeDisposable disposables;

	private static void logError(Throwable e) {
		Logger.error(ErrorFormatter.format(e));
	}

	private static void logFailure(Throwable e) {
		Logger.error(ErrorFormatter.format(e));
	}


	private void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row row) {
		if (o instanceof Category) {
			Category show = (Category) o;
			// The category travels in the "arg_category" extra, and the detail activity is started
			// with no other arguments.
			startActivity(new Intent(requireContext(), VideoDetailActivity.class).putExtra("arg_category", show));
		}
	}

	private void showVideos(List<Category> programmePages) {
		// Adds at the front without clearing, so a later emission stacks on top of the earlier
		// items.
		adapter.addAll(0, programmePages);
	}

	public void onVideosLoaded(List<Category> gridPage) {
		this.showVideos(gridPage);
	}

	public void onVideosResult(Result result) {
		// Both branches end in showVideos with the result's value, so a result that is not a
		// success is shown the same way.
		if (result.isSuccess()) {
			this.onVideosLoaded((List<Category>) result.getValue());
		} else {
			this.onVideosRefreshed((List<Category>) result.getValue());
		}
	}

	public void onVideosRefreshed(List<Category> gridPage) {
		this.showVideos(gridPage);
	}

	private void loadVideos() {
		// The map runs after the main-thread transform, so the Result is built on the main thread.
		// An error reaches logError and then logFailure, so it is logged twice.
		disposables.add(MediaRepository.getVideoShowsWithProgramPage()
			.compose(RxUtils.mainThreadTransformer())
			.map(BookKeys::toResult)
			.doOnError(TvVideoFragment::logError)
			.subscribe(this::onVideosResult, TvVideoFragment::logFailure));
	}

	private void setupRows() {
		VerticalGridPresenter rowPresenter = new VerticalGridPresenter(2, false);
		rowPresenter.setNumberOfColumns(4);
		setGridPresenter(rowPresenter);

		adapter = new ArrayObjectAdapter(new CategoryPresenter(requireContext()));
		setAdapter(adapter);
		setOnItemViewClickedListener(itemClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new CompositeDisposable is made on each onCreate. One already disposed in onDestroy would dispose
		// every later subscription at once.
		disposables = new CompositeDisposable();
		// setupRows must come first, because results write into adapter.
		setupRows();
		loadVideos();
		AnalyticsHelper.trackTvVideoScreen();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!disposables.isDisposed()) {
			disposables.dispose();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.TvVideo);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvVideo);
	}
}
