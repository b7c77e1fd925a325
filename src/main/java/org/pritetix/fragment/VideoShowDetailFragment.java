/*
 * Shows one video show and its episode list, with VideoShowDetailViewModel supplying data and
 * state. A MediaPlayerBroadcastReceiver wrapping the view model is created in onActivityCreated
 * and kept in adapterHolder. It is registered with the settings store on each resume and
 * unregistered on pause and destroy. The episode grid uses several columns except in tablet
 * landscape, and scrolling past the header row shows the container view. A date picker returns its
 * choice through the fragment result API to onDatePicked, and watch either opens an
 * unavailable-episode screen or starts playback.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base2.BaseMvvmActivity;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.databinding2.VideoShowDetailBinding;

import com.google.android.material.snackbar.Snackbar;

import pc.DatePickerFragment;

import java.util.Date;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.VideoShowDetailViewModel;

import app.callbacks.MediaPlayerBroadcastReceiver;

import app.ui.base.MediaBaseActivity;

public class VideoShowDetailFragment
    extends BaseMvvmActivity<VideoShowDetailBinding, VideoShowDetailViewModel, VideoShowDetailViewModel.IVideoShowDetailView>
    implements VideoShowDetailViewModel.IVideoShowDetailView, SimpleFragmentActivity.BackPressHandler {

    /**
     * Kept so showMessage can cancel the previous toast before showing the next.
     */
    private Toast toast;
    /**
     * Holds the receiver created in onActivityCreated and is empty before then. onResume reads it
     * as a MediaPlayerBroadcastReceiver, while onPause and onDestroy read it as a
     * BroadcastReceiver.
     */
    private ObservableField adapterHolder = new ObservableField();
    /**
     * A single method reference shared by showDatePicker and onActivityCreated, so both register
     * the same listener.
     */
    private final FragmentResultListener datePickerListener = this::onDatePicked;

    /**
     * Stores the show as a Parcelable under the key "arg_show".
     */
    public static Bundle createArguments(Category show) {
        Bundle args = new Bundle();
        args.putParcelable("arg_show", show);
        return args;
    }

    // Android callbacks

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires a base activity, since setShowTitle calls it without a null check.
        setShowTitle();
        // One receiver instance lives for the whole fragment; onResume registers it and onPause and onDestroy
        // unregister this same object.
        adapterHolder.set(new MediaPlayerBroadcastReceiver(getViewModel()));

        // register the date picker listener again after the fragment was recreated
        if (savedInstanceState != null && getActivity() != null)
            getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_DATE_PICKER_DATE", getActivity(), datePickerListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_show_detail, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_set_episodes_check);
        // The filled heart shows while the view model's check is active; the outline heart shows
        // otherwise.
        menuItem.setIcon(
            getViewModel().isCheckActive() ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
    }

    @Override
    public void onDestroy() {
        RfeApplication.getInstance().getSettingsStore().unregister((BroadcastReceiver) adapterHolder.get());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_set_episodes_check:
                // The icon changes when onCheckStatusChanged invalidates the menu and
                // onCreateOptionsMenu reads isCheckActive again.
                getViewModel().toggleWatching();
                return true;
            case R.id.menu_show_about:
                getViewModel().toggleAbout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        RfeApplication.getInstance().getSettingsStore().unregister((BroadcastReceiver) adapterHolder.get());
        super.onPause();
        // Pause tracking pairs with trackVideoShowResume in onResume for the same show.
        AnalyticsHelper.getInstance().trackVideoShowPause(getViewModel().getVideoShow());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the same receiver object that onPause unregisters, so each resume/pause pair
        // adds and removes one registration.
        RfeApplication.getInstance().getSettingsStore().register((MediaPlayerBroadcastReceiver) adapterHolder.get());

        // The adapter list is reset on every onResume, after the receiver is registered.
        getViewModel().resetAdapterList();
        AnalyticsHelper.getInstance().trackVideoShowResume(getActivity(), getViewModel().getVideoShow());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video_show_detail, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logs a show view once per view creation, not on each resume.
        AnalyticsHelper.logVideoShowView(getViewModel().getVideoShow());

        setupRetryButton();
        setupEpisodeGrid();
    }

    // IVideoShowDetailView

    @Override
    public void nothingToWatch() {
        Snackbar.make(getBinding().getRoot(), R.string.video_show_detail_no_episode_to_watch, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onCheckStatusChanged() {
        // Reruns onCreateOptionsMenu so the heart icon matches the new check state.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onShare(Media media) {
        ShareHelper.shareMedia(getActivity(), media);
    }

    @Override
    public void backPressed() {
        getActivity().finish();
    }

    @Override
    public void handleBackPress() {
        // Back press from the SimpleFragmentActivity host closes the whole activity.
        backPressed();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SHOW_DETAIL;
    }

    @Override
    public void setupToolbar() {
        getBinding().episodeList.smoothScrollToPosition(0);
    }

    @Override
    public void setTabletPortraitViewModel() {
        // The header is moved into the toolbar only in tablet landscape, and adapter.get() must
        // already be set at that point.
        if (isTabletLandscape()) {
            getBinding().toolbar.setHeader(getViewModel().adapter.get().headerViewHolder);
        }
    }

    @Override
    public void showAbout(Category show) {
        startActivity(AboutShowPageActivity.builder(getActivity(), AboutShowFragment.class)
            .withArguments(AboutShowFragment.newArguments(show, false))
            .withDisplayHomeAsUp(true)
            .withTransparentToolbar(true)
            .build());

        if (getActivity() != null) {
            // Replaces the default enter animation with a slide-and-fade from the top; the exit
            // animation is 0.
            getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
        }
    }

    @Override
    public void showDatePicker(Date selectedDate) {
        // Without an activity there is no fragment manager for the dialog or the listener, so the
        // call does nothing.
        if (getActivity() == null)
            return;

        // The listener is registered under the key that onDatePicked checks and is re-registered
        // in onActivityCreated after recreation. It must be in place before the dialog is shown, or the picked
        // date is lost.
        DialogFragment dialogFragment = DatePickerFragment.newInstanceWithMaxDate(selectedDate, new Date());

        // register the listener for the picked date
        getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_DATE_PICKER_DATE", getActivity(), datePickerListener);

        dialogFragment.show(getActivity().getSupportFragmentManager(), "date_picker_dialog_tag");
    }

    @Override
    public void showMessage(int messageId) {
        // Cancelling the previous toast keeps rapid messages from queuing up. With getContext() null, the
        // old toast is still cancelled but nothing new is shown.
        if (toast != null) {
            // Cancelling the previous toast keeps rapid messages from queuing up.
            toast.cancel();
        }

        if (getContext() != null) {
            toast = Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void watch(Video video, List queue) {
        // An episode without a playback URL opens the unavailable-episode screen in the dark theme
        // instead of playing.
        if (video.getPlaybackUrl() == null) {
            startActivity(SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                .withArguments(UnavailableEpisodeFragment.createArgs(video))
                .withDisplayHomeAsUp(true)
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
        } else {
            getViewModel().setLatestEpisodeDetailClicked(true);
            AnalyticsHelper.logVideoPlay(video);

            // If the service repo is already on this episode, playFromList is skipped so the
            // current playback continues. Otherwise the queue starts from this video at its saved
            // progress, as limited by getProgressInMillsWithLimitBeforeEnd.
            if (!RfeApplication
                .getInstance()
                .getServiceRepo()
                .isSameEpisode(video)) {
                RfeApplication.getInstance().getServiceRepo().playFromList(video, queue, video.getProgressInMillsWithLimitBeforeEnd());
            }

            // The player opens only when getActivity() is a MediaBaseActivity.
            if (getActivity() instanceof MediaBaseActivity) {
                ((MediaBaseActivity) getActivity()).openMediaPlayer();
            }
        }
    }

    private void setupEpisodeGrid() {
        if (getBinding() != null) {
            // Tablet landscape keeps one column. Otherwise the column count comes from the minimum
            // item width: if getColumnCountForWidth returns 3, each header or empty row takes all
            // 3 spans and episodes take 1, so three appear per row.
            int spanCount = 1;
            if (!isTabletLandscape()) {
                spanCount = UiUtils.getColumnCountForWidth(R.dimen.item_media_show_min_width);
            }

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);

            // The anonymous lookup below needs an effectively final copy of spanCount.
            final int finalSpanCount = spanCount;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Before the adapter is set, every position takes a single span.
                    if (getViewModel().adapter.get() != null) {
                        switch (getViewModel().adapter.get().getItemViewType(position)) {
                            case R.layout.item_show_detail_header:
                            case R.layout.item_show_detail_episodes_header:
                            case R.layout.item_show_detail_episode_empty:
                                return finalSpanCount;

                            default:
                                return 1;
                        }
                    }

                    return 1;
                }
            });

            getBinding().episodeList.setLayoutManager(layoutManager);
            getBinding().episodeList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int position = layoutManager.findFirstVisibleItemPosition();

                    if (getBinding() != null) {
                        // The container is shown once the first visible row is no longer the show
                        // header, and is hidden while the header is at the top or there is no
                        // adapter.
                        if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemViewType(position) != R.layout.item_show_detail_header) {
                            getBinding().container.setVisibility(View.VISIBLE);
                        } else {
                            getBinding().container.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    private void setShowTitle() {
        getBaseActivity().setToolbarTitle(getViewModel().getVideoShow().getName());
    }

    private void setupRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
            .setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View button) {
        // Retry asks the view model to load the episodes again.
        getViewModel().loadEpisodes();
    }

    private void onDatePicked(String requestKey, Bundle result) {
        if ("REQUEST_DATE_PICKER_DATE".equals(requestKey)) {
            // Reads the picked date from the "selected_date_key" Serializable extra and hands it
            // to the view model. Results for any other key are ignored.
            Date newDate = (Date) UiUtils.getSerializableCompat(result, "selected_date_key", Date.class);
            getViewModel().setSelectedDate(newDate);
        }
    }
}
