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
        return getBinding().recyclerView;
    }

    @Override
    void openSchedule() {
        h2(SimpleFragmentActivity.createBuilder(B(), VideoScheduleFragment.class)
                .homeAsUp(true)
                .theme(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    ItemFilter getItemFilter() {
        return ItemFilter.VIDEO;
    }

    @Override
    LiveDataWrapper.LiveDataSet getLiveDataSet() {
        return LiveDataWrapper.LiveDataSet.VIDEO_PAGE;
    }

    @Override
    public void b1() {
        // Stops the view that g1 starts. Both calls must name ChartbeatView.Video.
        super.b1();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.Video);
    }

    @Override
    public void g1() {
        super.g1();
        AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.Video);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video, H());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        // Everything below touches the binding, so it is skipped when there is none. The accent
        // colour also needs B().
        if (getBinding() != null) {
            getBinding().swipeRefresh.setOnRefreshListener(this);
            if (B() != null) {
                getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(B(), R.color.colorAccent));
            }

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
            getBinding().recyclerView.F1(0);
        }
    }

    @Override
    public void openShowList(String categoryTag) {

        // Without B(), no screen opens and no tracking event fires.
        if (B() != null) {
            // True only when the tag equals the localized my-shows string. A null tag gives false.
            final boolean isMyShows = B().getResources().getString(R.string.media_category_my_shows).equals(categoryTag);

            if (isMyShows) {
                AnalyticsHelper.trackMyShowsList();
            } else {
                AnalyticsHelper.trackShowsList();
            }

            h2(SimpleFragmentActivity.createBuilder(B(), VideoShowsFragment.class)
                    .homeAsUp(true)
                    .arguments(VideoShowsFragment.createArgs(categoryTag, isMyShows))
                    .theme(R.style.AppTheme_DarkTheme)
                    .build());
        }
    }

    @Override
    public void openShowDetail(Category category) {

        h2(SimpleFragmentActivity.createBuilder(B(), VideoShowDetailFragment.class)
                .arguments(VideoShowDetailFragment.createArguments(category))
                .homeAsUp(true)
                .theme(R.style.AppTheme_DarkTheme)
                .build());
    }

    public static VideoFragment newInstance() {
        Bundle args = new Bundle();
        VideoFragment fragment = new VideoFragment();
        // An empty argument Bundle is always attached.
        fragment.U1(args);
        return fragment;
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        // When the preselected primary region disables the schedule tab, O0 in MediaListFragment
        // inflates menu_empty instead of menu_media.
        emptyMenu = !PrimaryRegionServices
                .getPreselectedPrimary()
                .isEnableVideoScheduleTab();
    }
}
