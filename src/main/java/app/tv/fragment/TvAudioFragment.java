/*
 * Shows audio shows as a four-column grid of category cards and opens an audio detail screen when
 * one is clicked. onCreate creates the disposable container, sets up the grid and adapter, and
 * then starts the load. Each result is mapped to a Result and added to the grid, and errors are
 * logged and then swallowed.
 */
package app.tv.fragment;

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
import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.misc.Result;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.leanback.widget.CategoryPresenter;

public class TvAudioFragment extends ArticleFragment {

	private ArrayObjectAdapter adapter;
	private OnItemViewClickedListener itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> onItemClicked(itemViewHolder, item, rowViewHolder, (Row) row);

	private CompositeDisposable disposables;

	private static void logError(Throwable e) {
		Logger.error(ErrorFormatter.format(e));
	}

	/**
	 * Passed as the subscribe error handler so that an error already logged by doOnError goes no
	 * further. Without an error handler, RxJava would send the error to its global handler.
	 */
	private static void ignoreError(Throwable e) {
	}

	private void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row row) {
		if (o instanceof Category) {
			Category show = (Category) o;
			startActivity(AudioDetailActivity.createIntent(requireContext(), show));
		}
	}

	private void loadCategories() {
		// The map runs after the main-thread transform, so conversion and display both happen on
		// the main thread.
		disposables.add(MediaRepository.getAudioShowsWithProgramPage()
			.compose(RxUtils.mainThreadTransformer())
			.map(BookKeys::toResult)
			.doOnError(TvAudioFragment::logError)
			.subscribe(this::onCategoriesLoaded, TvAudioFragment::ignoreError));
	}

	private void showCategories(List<Category> programmePages) {
		// Inserts at the front without clearing, so if the source emits again, the new items stack
		// above the old ones.
		adapter.addAll(0, programmePages);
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
		// A fresh CompositeDisposable is made on each onCreate. RxJava disposes anything added to one
		// that onDestroy has already disposed, so it could not be reused.
		disposables = new CompositeDisposable();
		// setupRows must run before loadCategories, because the result handler writes into
		// adapter.
		setupRows();
		loadCategories();
		AnalyticsHelper.trackTvAudioScreen();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!disposables.isDisposed()) {
			disposables.dispose();
		}
	}

	public void onCategoriesLoaded(Result catResult) {
		this.showCategories((List<Category>) catResult.getValue());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.TvAudio);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.getInstance().enterChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvAudio);
	}
}
