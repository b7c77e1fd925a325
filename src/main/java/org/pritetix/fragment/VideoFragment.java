/*
 * Supplies the video version of MediaListFragment: the fragment_video binding's RecyclerView, the
 * VIDEO item filter and the VIDEO_PAGE live data set. The base class's polling, showcase and
 * bookmark screens work on these. It opens the video schedule, show lists and show details in
 * SimpleFragmentActivity with the dark theme, and tracks the Video Chartbeat view between resume
 * and pause. onCreate decides, from the preselected primary region, whether the options menu
 * carries the schedule entry. Refresh wiring and screen tracking happen in onViewCreated, but only
 * when a binding exists.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.VideoBinding;
import app.content.PrimaryRegionServices;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoViewModel;

public class VideoFragment extends MediaListFragment<VideoBinding, VideoViewModel> {
    @Override
    RecyclerView getRecyclerView() {
        // The base class calls this for its layout listener and showcase checks, so the binding
        // must exist when it runs.
        return getBinding().recyclerView;
    }

    @Override
    void openSchedule() {
        // Reached only from the schedule menu item, which exists only when emptyMenu is false.
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), VideoScheduleFragment.class)
                .withDisplayHomeAsUp(true)
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    ItemFilter getItemFilter() {
        return ItemFilter.VIDEO;
    }

    @Override
    LiveDataWrapper.LiveDataSet getLiveDataSet() {
        // The base class fetches this set on every polling tick.
        return LiveDataWrapper.LiveDataSet.VIDEO_PAGE;
    }

    @Override
    public void onPause() {
        // Stops the view that onResume starts. Both calls must name ChartbeatView.Video.
        super.onPause();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.Video);
    }

    @Override
    public void onResume() {
        // The base onResume starts polling and refreshes the view model first, and then the
        // Chartbeat view starts.
        super.onResume();
        AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.Video);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Everything below touches the binding, so it is skipped when there is none. The accent
        // colour also needs getActivity().
        if (getBinding() != null) {
            // The base class implements OnRefreshListener, so a pull goes to its onRefresh and the
            // view model refreshes.
            getBinding().swipeRefresh.setOnRefreshListener(this);
            if (getActivity() != null) {
                getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }

            // Wires the offline retry button, which the base class routes to onRefresh.
            setupOfflineRetry();

            AnalyticsHelper.trackVideoScreen();
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO;
    }

    @Override
    public void scrollUp() {
        if (getBinding() != null) {
            // Scrolls through the RecyclerView itself, not the layout manager, and does nothing
            // when there is no binding.
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void openShowList(String categoryTag) {

        // Without getActivity(), no screen opens and no tracking event fires.
        if (getActivity() != null) {
            // Compares the tag to the localised media_category_my_shows string. If they are equal,
            // my-shows tracking fires and true is passed as isMyShows; any other tag counts as a
            // regular show list.
            final boolean isMyShows = getActivity().getResources().getString(R.string.media_category_my_shows).equals(categoryTag);

            if (isMyShows) {
                AnalyticsHelper.trackMyShowsList();
            } else {
                AnalyticsHelper.trackShowsList();
            }

            startActivity(SimpleFragmentActivity.createBuilder(getActivity(), VideoShowsFragment.class)
                    .withDisplayHomeAsUp(true)
                    .withArguments(VideoShowsFragment.createArgs(categoryTag, isMyShows))
                    .withTheme(R.style.AppTheme_DarkTheme)
                    .build());
        }
    }

    @Override
    public void openShowDetail(Category category) {

        // The category goes through VideoShowDetailFragment.createArguments. No tracking event
        // fires for this screen.
        startActivity(SimpleFragmentActivity.createBuilder(getActivity(), VideoShowDetailFragment.class)
                .withArguments(VideoShowDetailFragment.createArguments(category))
                .withDisplayHomeAsUp(true)
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    public static VideoFragment newInstance() {
        // An empty bundle, so the fragment always has arguments set.
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the preselected primary region disables the schedule tab, onCreateOptionsMenu in MediaListFragment
        // inflates menu_empty instead of menu_media.
        emptyMenu = !PrimaryRegionServices
                .getPreselectedPrimary()
                .isEnableVideoScheduleTab();
    }
}
