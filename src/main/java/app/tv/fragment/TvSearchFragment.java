/*
 * Runs the TV search screen, where typed or spoken queries start a two-stage lookup: video
 * articles after a delay, then audio articles. Their lists fill two result rows in one row adapter
 * that Leanback displays. searchWithDelay cancels any earlier lookup, and both stages store their
 * subscription in searchSubscription, so onDestroy or a new query cancels whichever stage is live.
 * When the audio stage completes, updateEmptyState shows a placeholder row if neither result row
 * is present. Item clicks start playback with the clicked row's list, and the fragment receives
 * host key events only while resumed.
 */
package app.tv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import io.reactivex.rxjava3.disposables.Disposable;

import playback.PlaybackManager;

import org.pritetix.leanback.widget.CardPresenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

import app.keys.ViewKeyListener;
import app.keys.ViewModelActivity;

import app.log.Logger;
import app.log.ErrorFormatter;

public class TvSearchFragment extends SearchSupportFragment
        implements SearchSupportFragment.SearchResultProvider, OnItemViewClickedListener, ViewKeyListener {
    /**
     * Compared with requestCode in onActivityResult to pick out speech recognizer results.
     */
    private static final int SPEECH_REQUEST_CODE = 1;

    /**
     * Updated only by onQueryTextChange for non-empty text, and read by the analytics calls in
     * onItemClicked and updateEmptyState.
     */
    private String query;

    /**
     * Holds only the rows currently shown; videoHeader, audioHeader and emptyHeader are created
     * once and added or removed as results change.
     */
    private ArrayObjectAdapter rowsAdapter;

    private ArrayObjectAdapter videoAdapter;
    private ListRow videoHeader;

    private ArrayObjectAdapter audioAdapter;
    private ListRow audioHeader;

    private ListRow emptyHeader;

    /**
     * Null until the first search; it points to the video stage until that completes, then to the
     * audio stage.
     */
    private Disposable searchSubscription = null;

    public static int showFragment(final FragmentActivity activity, final int frameId) {
        activity.getWindow().getDecorView();
        FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(frameId, new TvSearchFragment(), null);

        return transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows adapter is built before setSearchResultProvider, so getResultsAdapter has an
        // adapter to return once the provider is set.
        rowsAdapter = createRowsAdapter();
        setSearchResultProvider(this);
        setOnItemViewClickedListener(this);
        AnalyticsHelper.trackSearchOpened();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the pending delay or request of whichever stage is live, so no result
        // reaches the adapters afterwards.
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SPEECH_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // setSearchQuery with submit true fills the search box from the recognizer
                    // result and submits it, which leads to onQueryTextSubmit.
                    setSearchQuery(data, true);
                    break;

                case Activity.RESULT_CANCELED:
                    break;

                // A recognizer client error is only logged; other result codes and other request
                // codes are ignored.
                case RecognizerIntent.RESULT_CLIENT_ERROR:
                    Logger.debug("RESULT_CLIENT_ERROR %s", String.valueOf(requestCode));
                    break;
            }
        }
    }

    private ArrayObjectAdapter createRowsAdapter() {
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());

        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);

        videoAdapter = new ArrayObjectAdapter(new CardPresenter(getActivity(), org.pritetix.en.R.style.RelatedCardStyle));
        audioAdapter = new ArrayObjectAdapter(new CardPresenter(getActivity(), org.pritetix.en.R.style.RelatedCardStyle));

        videoHeader = new ListRow(new HeaderItem(getString(org.pritetix.en.R.string.tv_search_results_video).toUpperCase()), videoAdapter);
        audioHeader = new ListRow(new HeaderItem(getString(org.pritetix.en.R.string.tv_search_results_audio).toUpperCase()), audioAdapter);
        // The empty-state row has an empty item adapter, so only its header text, the empty-search
        // description, is shown.
        emptyHeader = new ListRow(new HeaderItem(getString(org.pritetix.en.R.string.search_empty_description)), new ArrayObjectAdapter());

        // Returned empty: rows are added later only by showVideoResults, showAudioResults and
        // updateEmptyState.
        return rowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Empty text is ignored, so clearing the box leaves the last results visible. Each
        // non-empty change restarts a 1000 ms delay; for example, four characters typed 200 ms
        // apart run a single lookup, 1000 ms after the last one.
        if (!TextUtils.isEmpty(query)) {
            this.query = query;
            searchWithDelay(query, 1000);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only the video items are cleared at once; the audio row keeps its old items until the
        // audio stage replaces them. A submitted query uses the shorter 300 ms delay.
        videoAdapter.clear();
        if (!TextUtils.isEmpty(query)) {
            searchWithDelay(query, 300);
        }
        return true;
    }

    @Override
    public void onItemClicked(
            Presenter.ViewHolder itemViewHolder,
            Object item,
            RowPresenter.ViewHolder rowViewHolder,
            Row row) {
        Logger.info("Item clicked");
        // Without a connection the click does nothing, not even the analytics event.
        if (ConnectivityHelper.isInternetAvailable(getActivity())) {
            Media media = (Media) item;

            AnalyticsHelper.logSearchResultClicked(query, media.getTitle());

            if (media instanceof Video) {
                // The whole row's list goes with the clicked item, so the playback list is the
                // result row the item came from; items that are neither Video nor Audio get only
                // the analytics event.
                PlaybackManager.getInstance().playWithType(media, MediaType.SEARCH, videoAdapter.unmodifiableList());
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                startActivity(intent);
            } else if (media instanceof Audio) {
                PlaybackManager.getInstance().playWithType(media, MediaType.SEARCH, audioAdapter.unmodifiableList());
                Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                startActivity(intent);
            }
        }
    }

    private void updateEmptyState() {
        List<Object> items = rowsAdapter.unmodifiableList();
        // Runs after the audio stage has finished, when both result rows reflect the latest
        // keyword. Removing an absent row does nothing, and the contains check keeps the empty row
        // from being added twice.
        if (items.contains(videoHeader) || items.contains(audioHeader)) {
            AnalyticsHelper.logSearchWithResults(query);
            AnalyticsHelper.trackSearchWithResults(query);
            rowsAdapter.remove(emptyHeader);
        } else {
            if (!items.contains(emptyHeader)) {
                rowsAdapter.add(emptyHeader);
            }
            AnalyticsHelper.logSearchWithoutResults(query);
            AnalyticsHelper.trackSearchWithoutResults(query);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterKeyHandler();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSearch);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerKeyHandler();
        PlaybackManager.getInstance().pausePlayer();
        AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSearch);
    }

    @Override
    public void startRecognition() {
        super.startRecognition();
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // The search key is consumed here and handled by startRecognition. All other keys return false.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            startRecognition();
            return true;
        }
        return false;
    }

    /**
     * Paired with unregisterKeyHandler in onPause, so a ViewModelActivity host dispatches keys to
     * this fragment only while it is resumed; other hosts produce a warning and no dispatch.
     */
    private void registerKeyHandler() {
        FragmentActivity host = getActivity();
        if (host instanceof ViewModelActivity) {
            ((ViewModelActivity) host).addKeyListener(this);
        } else {
            Logger.warn(
                    "Parent activity is not %s so KeyEvents will not be dispatched",
                    ViewModelActivity.class.getSimpleName());
        }
    }

    private void unregisterKeyHandler() {
        FragmentActivity host = getActivity();
        if (host instanceof ViewModelActivity) {
            ((ViewModelActivity) host).removeKeyListener(this);
        } else {
            Logger.warn(
                    "Parent activity is not %s so KeyEvents handling was not registered",
                    ViewModelActivity.class.getSimpleName());
        }
    }

    private void showVideoResults(final List<?> videos) {
        // The items are replaced first, then the row itself is adjusted. Example: 3 videos before
        // and 0 now removes the row; 0 before and 5 now appends it at the end of rowsAdapter,
        // possibly after the audio row; any other case marks every row changed.
        videoAdapter.clear();
        videoAdapter.addAll(0, videos);
        if (videos.size() == 0 && rowsAdapter.unmodifiableList().contains(videoHeader)) {
            rowsAdapter.remove(videoHeader);
        } else if (videos.size() > 0 && !rowsAdapter.unmodifiableList().contains(videoHeader)) {
            rowsAdapter.add(videoHeader);
        } else {
            rowsAdapter.notifyItemRangeChanged(0, rowsAdapter.size());
        }
    }

    private static void logVideoError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private static void logAudioError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    /**
     * Invoked from doOnComplete of the video stage, so the audio lookup starts only after the
     * video results have been delivered.
     */
    private void searchDelayed(String keyword) {
        search(keyword);
    }

    private void showAudioResults(final List<?> audios) {
        audioAdapter.clear();
        audioAdapter.addAll(0, audios);
        if (audios.size() == 0 && rowsAdapter.unmodifiableList().contains(audioHeader)) {
            rowsAdapter.remove(audioHeader);
        } else if (audios.size() > 0 && !rowsAdapter.unmodifiableList().contains(audioHeader)) {
            rowsAdapter.add(audioHeader);
        } else {
            rowsAdapter.notifyItemRangeChanged(0, rowsAdapter.size());
        }
    }

    private void searchWithDelay(String keyword, long delayMs) {
        // Cancelling the previous subscription drops its pending delay or request. Removing the
        // empty row hides the placeholder while the new lookup runs.
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
        rowsAdapter.remove(emptyHeader);
        // Observable.just emits the keyword once and completes, and delay moves it onto the
        // default computation scheduler. The video list reaches showVideoResults after
        // RxUtils.mainThreadTransformer. If the video lookup fails, the error is only logged, and
        // the audio stage and the empty-state update never run.
        searchSubscription = Observable.just(keyword)
                .delay(delayMs, TimeUnit.MILLISECONDS)
                //Search video articles
                .flatMapSingle(MediaRepository::getVideoArticles)
                .compose(RxUtils.mainThreadTransformer())
                .doOnComplete(() -> searchDelayed(keyword))
                .subscribe(this::showVideoResults, TvSearchFragment::logVideoError);
    }

    /**
     * Reassigning searchSubscription lets onDestroy or the next query cancel this audio stage;
     * after showAudioResults, doOnComplete runs updateEmptyState.
     */
    private void search(String keyword) {
        //Search audio articles
        searchSubscription = Observable.just(keyword)
                .flatMapSingle(MediaRepository::getAudioArticles)
                .compose(RxUtils.mainThreadTransformer())
                .doOnComplete(this::updateEmptyState)
                .subscribe(this::showAudioResults, TvSearchFragment::logAudioError);
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        // Leanback reads results from this one adapter for the fragment's whole lifetime.
        return rowsAdapter;
    }
}
