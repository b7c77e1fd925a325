/*
 * Shows a grid of video shows, either the user's own or all of them, driven by VideoShowsViewModel
 * through IVideoShowsView. onViewCreated wires pull-to-refresh, the empty and offline retry
 * buttons, which both reload the shows, and a grid whose column count comes from a minimum item
 * width. onResume notifies a HomeActivityHost host and starts the FavoriteVideo or VideoPrograms
 * Chartbeat view according to isMyShows, and onPause stops the same one. The other callbacks show
 * or hide the host's offline bar, open show detail or about pages, and show one toast at a time.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseMvvmActivity;
import app.databinding2.VideoShowsBinding;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.ui.host.HomeActivityHost;
import app.ui.host.Scrollable;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoShowsViewModel;

public class VideoShowsFragment extends BaseMvvmActivity<VideoShowsBinding, VideoShowsViewModel, VideoShowsViewModel.IVideoShowsView>
    implements VideoShowsViewModel.IVideoShowsView, SwipeRefreshLayout.OnRefreshListener, Scrollable
{
    /**
     * Holds the most recent toast so that showMessage can cancel it before making the next one.
     */
    private Toast toast;

    /**
     * Stores the title under arg_title and the flag under arg_my_news; this class does not read
     * them back.
     */
    public static Bundle createArgs( String title, boolean isMyNews )
    {
        Bundle args = new Bundle();
        args.putString( "arg_title", title );
        args.putBoolean( "arg_my_news", isMyNews );
        return args;
    }


    private void setupGridLayout()
    {
        // Column count is derived by UiUtils from the minimum item width resource.
        int columnCount = UiUtils.getColumnCountForWidth( R.dimen.item_media_show_video_min_width );

        GridLayoutManager layoutManager = new GridLayoutManager( getContext(), columnCount );
        getBinding().recyclerView.setLayoutManager( layoutManager );
    }

    private void setupEmptyRetry()
    {
        getBinding().getRoot().findViewById( R.id.empty_layout_retry_button )
            .setOnClickListener( view -> onEmptyRetryClick( view ) );
    }

    private void setupOfflineRetry()
    {
        getBinding().getRoot().findViewById( R.id.offline_layout_retry_button )
            .setOnClickListener( view -> onOfflineRetryClick( view ) );
    }

    private void onEmptyRetryClick( View view )
    {
        // The empty-state and offline retry buttons both lead to the same loadVideoShows call.
        getViewModel().loadVideoShows();
    }

    private void onOfflineRetryClick( View view )
    {
        getViewModel().loadVideoShows();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Must choose the same ChartbeatView as onResume did, so the view started there is the one
        // stopped here.
        if ( getViewModel().isMyShows() )
        {
            AnalyticsHelper.getInstance().stopChartbeatView( ChartbeatHelper.ChartbeatView.FavoriteVideo );
        }
        else
        {
            AnalyticsHelper.getInstance().stopChartbeatView( ChartbeatHelper.ChartbeatView.VideoPrograms );
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if ( getActivity() != null && getActivity() instanceof HomeActivityHost )
        {
            // Only a host that implements HomeActivityHost is told the fragment resumed.
            HomeActivityHost host = (HomeActivityHost)getActivity();
            host.onFragmentResumed();
        }

        // isMyShows must give the same answer here as in onPause, or the views stop out of
        // pairing.
        if ( getViewModel().isMyShows() )
        {
            AnalyticsHelper.getInstance().startChartbeatView( getActivity(), ChartbeatHelper.ChartbeatView.FavoriteVideo );
        }
        else
        {
            AnalyticsHelper.getInstance().startChartbeatView( getActivity(), ChartbeatHelper.ChartbeatView.VideoPrograms );
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig( R.layout.fragment_video_shows, getContext() );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // getBinding() and getActivity() are used without null checks, so both must be available by the time
        // the view is created.
        getBinding().swipeRefreshLayout.setOnRefreshListener( this );
        getBinding().swipeRefreshLayout.setColorSchemeColors( ContextCompat.getColor( getActivity(), R.color.colorAccent ) );

        setupOfflineRetry();
        setupEmptyRetry();

        setupGridLayout();
    }

    @Override
    public void onOfflineData()
    {
        // Not null-checked, unlike the bookmark paths in other screens, so host callbacks must
        // exist when the view model reports offline data.
        getHostCallbacks().showOfflineBar();
    }

    @Override
    public void onOnlineDataLoaded()
    {
        getHostCallbacks().dismissOfflineBar();
    }

    @Override
    public void onRefresh()
    {
        if ( getViewModel() != null )
        {
            // Forwards the pull gesture to the view model, if there is one.
            getViewModel().onRefresh();
        }
    }

    @Override
    public void openShowDetail( Category category )
    {
        // The category reaches VideoShowDetailFragment through its createArguments.
        startActivity(
            SimpleFragmentActivity.createBuilder( getActivity(), VideoShowDetailFragment.class )
                .withArguments( VideoShowDetailFragment.createArguments( category ) )
                .withDisplayHomeAsUp( true )
                .withTheme( R.style.AppTheme_DarkTheme )
                .build()
        );
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.VIDEO_SHOWS;
    }

    @Override
    public void setupToolbar()
    {
        if ( getBinding() != null )
        {
            getBinding().recyclerView.smoothScrollToPosition( 0 );
        }
    }

    @Override
    public void scrollUp()
    {
        // There are no null checks here, unlike setupToolbar. The grid layout manager is attached
        // in onViewCreated, so this must run after that.
        getBinding().recyclerView
            .getLayoutManager()
            .smoothScrollToPosition( getBinding().recyclerView, null, 0 );
    }

    @Override
    public void showAbout( Category category )
    {
        // Opens AboutShowFragment with newArguments(category, false) and a transparent toolbar.
        startActivity(
            AboutShowPageActivity.builder( getActivity(), AboutShowFragment.class )
                .withArguments( AboutShowFragment.newArguments( category, false ) )
                .withDisplayHomeAsUp( true ).withTransparentToolbar( true )
                .build()
        );

        // Slides the new screen in from the top. The 0 means no exit animation for this screen.
        // Skipped when getActivity() is null.
        if ( getActivity() != null )
        {
            getActivity().overridePendingTransition( R.anim.af_slide_fade_in_top, 0 );
        }
    }

    @Override
    public void showMessage( @StringRes int message )
    {
        // Cancelling first means at most one toast from this fragment is visible at a time.
        if ( toast != null )
        {
            toast.cancel();
        }

        // With no getContext() no toast is made, and the old (cancelled) one stays in the field.
        if ( getContext() != null )
        {
            toast = Toast.makeText( getContext(), message, Toast.LENGTH_SHORT );
            toast.show();
        }
    }
}
