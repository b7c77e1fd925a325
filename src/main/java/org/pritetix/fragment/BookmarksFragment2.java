/*
 * Shows bookmarked media on an MVVM screen that BookmarksViewModel drives through the
 * IBookmarksView callbacks. A local broadcast with the refresh-bookmarks action reloads the
 * bookmarks between onCreate and onDestroy, and every onResume reloads them as well.
 * Pull-to-refresh makes the list consume all touches and asks the view model to refresh;
 * enableScrolling lets touches through again. Bookmark and back events go to the host callbacks
 * when there are any, and playback goes to a MediaBaseActivity host. onResume and onPause bracket
 * a Chartbeat view chosen by the view model's current filter.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.ui.base2.BaseMvvmActivity;
import app.databinding2.BookmarksFragmentBinding;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.ui.base.MediaBaseActivity;
import app.ui.host.Scrollable;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.BookmarksViewModel;

public class BookmarksFragment2 extends BaseMvvmActivity<BookmarksFragmentBinding, BookmarksViewModel, BookmarksViewModel.IBookmarksView>
    implements BookmarksViewModel.IBookmarksView, SwipeRefreshLayout.OnRefreshListener, Scrollable
{
    /**
     * Kept in a field so that onDestroy unregisters the same instance onCreate registered. Each
     * matching broadcast calls the view model's loadBookmarks.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            getViewModel().loadBookmarks();
        }
    };

    // Consumes every touch, so the list cannot be scrolled
    private static boolean touchAllowed( View view, MotionEvent motionEvent )
    {
        return true;
    }

    // Lets touches through to the list again
    private static boolean touchBlocked( View view, MotionEvent event )
    {
        return false;
    }

    /**
     * getView() is used without a null check, so this must run after the view exists, as it does
     * from onViewCreated.
     */
    private void setupEmptyButton()
    {
        getView().findViewById( R.id.bookmarks_empty_layout_button )
            .setOnClickListener( view -> onEmptyButtonClick( view ) );
    }

    /**
     * The empty-state button behaves like readNews: it asks the host to go back.
     */
    private void onEmptyButtonClick( View view )
    {
        readNews();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Registered in onCreate and unregistered in onDestroy. Both use getContext(), so it must return a usable
        // context at both points.
        LocalBroadcastManager.getInstance( getContext() ).registerReceiver(
            refreshReceiver,
            new IntentFilter( "refresh-bookmarks" )
        );


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance( getContext() ).unregisterReceiver( refreshReceiver );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The filter must be the same as when onResume started the view, or the wrong Chartbeat view is
        // stopped.
        AnalyticsHelper.getInstance().stopChartbeatView( getViewModel().getFilter().getChartbeatViewBookmarks() );
    }

    @Override
    public void downloadBookmark( Bookmark bookmark )
    {
        // Passes the bookmark to the host's openBookmark. Nothing happens when there are no host
        // callbacks.
        if ( getHostCallbacks() != null )
        {
            getHostCallbacks().openBookmark( bookmark );
        }
    }

    @Override
    public void enableScrolling()
    {
        if ( getBinding() != null )
        {
            // Installs the listener that returns false, so the RecyclerView handles touches again
            // after onRefresh took them over.
            getBinding().recyclerView.setOnTouchListener( ( BookmarksFragment2::touchBlocked ) );
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The bookmarks are reloaded every time onResume runs, not only on first creation.
        getHostCallbacks().setToolbarTitle( getContext().getString( R.string.bookmarked ) );
        getViewModel().loadBookmarks();
        // Uses whatever filter the view model holds at this moment.
        AnalyticsHelper.getInstance().startChartbeatView( getActivity(), getViewModel().getFilter().getChartbeatViewBookmarks() );
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig( R.layout.fragment_bookmarks, getContext() );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Pull gestures reach this fragment's onRefresh.
        getBinding().refreshLayout.setOnRefreshListener( this );
        // getBinding() and getActivity() are used without null checks here.
        getBinding().refreshLayout.setColorSchemeColors( ContextCompat.getColor( getActivity(), R.color.colorAccent ) );
        setupEmptyButton();
    }

    @Override
    public void onBookmarkSaved( Bookmark bookmark )
    {
        if ( getHostCallbacks() != null )
        {
            getHostCallbacks().onBookmarkSelected( bookmark );
        }
    }

    @Override
    public void onRefresh()
    {
        if ( getBinding() != null )
        {
            // Touches are blocked first, then any running fling is stopped, and only then is the
            // refresh requested, so the list stays still while data reloads. enableScrolling
            // reverses the block.
            getBinding().recyclerView.setOnTouchListener( ( BookmarksFragment2::touchAllowed ) );
            getBinding().recyclerView.stopScroll();
            getViewModel().onRefresh();
        }
    }

    /**
     * Article requests are ignored on this screen.
     */
    @Override
    public void openArticle( Article article )
    {
    }

    @Override
    public void openEpisodeDetail( Media media )
    {
        // Bookmarked episodes open UnavailableEpisodeFragment, which gets the media through
        // createArgs.
        startActivity(
            SimpleFragmentActivity.createBuilder( getActivity(), UnavailableEpisodeFragment.class )
                .withArguments( UnavailableEpisodeFragment.createArgs( media ) )
                .withDisplayHomeAsUp( true )
                .withTheme( R.style.AppTheme_DarkTheme )
                .build()
        );
    }

    @Override
    public void playMedia( Media media )
    {
        // Playback happens only when the host activity is a MediaBaseActivity, and it starts from
        // the beginning; otherwise the request is dropped.
        if ( getActivity() instanceof MediaBaseActivity )
        {
            MediaBaseActivity baseActivity = (MediaBaseActivity)getActivity();
            baseActivity.playMediaFromStart( media );
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.BOOKMARKS_MEDIA;
    }

    @Override
    public void readNews()
    {
        if ( getHostCallbacks() != null )
        {
            // Leaves this screen through the host's back handling, when there are host callbacks.
            getHostCallbacks().onBackPressed();
        }
    }

    @Override
    public void setupToolbar()
    {
        // Scrolls the list to the top. The binding is not null-checked here.
        getBinding()
            .recyclerView
            .smoothScrollToPosition(0);
    }

    @Override
    public void scrollUp()
    {
        // Every link in the chain is checked, so this does nothing before a layout manager is
        // attached.
        if ( getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null )
        {
            getBinding().recyclerView
                .getLayoutManager()
                .smoothScrollToPosition( getBinding().recyclerView, null, 0 );
        }
    }

    @Override
    public void showContinueWatchingList()
    {

    }

    @Override
    public void showRemoveBookmarkSnack( Snackbar.Callback callback, View.OnClickListener onClickListener )
    {
        // Anchored to the binding root and shown for LENGTH_LONG. The callback receives the
        // snackbar's show and dismiss events, and the undo action runs onClickListener.
        Snackbar.make( getBinding().getRoot(), R.string.bookmark_removed_message, Snackbar.LENGTH_LONG )
            .addCallback(callback)
            .setAction( R.string.action_undo, onClickListener )
            .setActionTextColor( getResources().getColor( R.color.snackBarTextColor ) )
            .show();
    }
}
