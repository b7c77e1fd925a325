/*
 * Shows details for a media episode on an MVVM screen driven by UnavailableEpisodeViewModel
 * through IView; createArgs packs the Media under ARG_MEDIA for it. onActivityCreated sets the
 * toolbar title from the view model's media, creates the player broadcast receiver and adds a
 * scroll listener that hides the header bar over header rows. onResume registers that receiver
 * with the application's settings store and onPause unregisters it. The view callbacks share
 * media, forward bookmarks to the host, play through a MediaBaseActivity, and swap this screen for
 * an audio or video show detail screen.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base2.BaseMvvmActivity;
import app.databinding2.UnavailableEpisodeBinding;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.ui.base.MediaBaseActivity;
import app.callbacks.MediaPlayerBroadcastReceiver;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ShareHelper;
import org.pritetix.viewmodel.UnavailableEpisodeViewModel;

public class UnavailableEpisodeFragment extends BaseMvvmActivity<UnavailableEpisodeBinding, UnavailableEpisodeViewModel, UnavailableEpisodeViewModel.IView>
    implements UnavailableEpisodeViewModel.IView
{
    /**
     * Created in onActivityCreated. register and unregister must receive this same instance.
     */
    private MediaPlayerBroadcastReceiver broadcastListener;

    /**
     * The offline layout's retry button reloads the episodes through the view model.
     */
    private void setupRetryButton()
    {
        getBinding().getRoot().findViewById( R.id.offline_layout_retry_button )
            .setOnClickListener( view -> onRetryClick( view ) );
    }

    private void onRetryClick( View view )
    {
        getViewModel().loadEpisodes();
    }

    public static Bundle createArgs( Media media )
    {
        Bundle args = new Bundle();
        // Stores the media as a Parcelable; BookmarksFragment2 builds its episode screen this way.
        args.putParcelable( "ARG_MEDIA", media );
        return args;
    }

    private void updateTitle()
    {
        // Neither getHostCallbacks() nor getMedia() is null-checked, so both must be available
        // when onActivityCreated runs.
        getHostCallbacks().setToolbarTitle( getViewModel().getMedia().getTitle() );
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        updateTitle();

        // Created here because onActivityCreated comes before onResume, so the instance exists
        // when onResume registers it.
        broadcastListener = new MediaPlayerBroadcastReceiver( getViewModel().getMediaPlayerBroadcastListener() );
        RecyclerView recyclerView = getBinding().recyclerView;
        // Held in a final local so that the scroll listener can read the first visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller( getActivity() );
        recyclerView.setLayoutManager( layoutManager );
        recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled( @NonNull RecyclerView recyclerView, int dx, int dy )
            {
                super.onScrolled( recyclerView, dx, dy );
                // Checked on each scroll event. The adapter's view types are compared against
                // three layout ids, so they must be the item layout ids.
                int firstItemPos = layoutManager.findFirstVisibleItemPosition();

                // The header bar is hidden while one of the header items is at the top of the list
                if ( recyclerView.getAdapter().getItemViewType( firstItemPos ) == R.layout.item_unavailable_episode_header ||
                    recyclerView.getAdapter().getItemViewType( firstItemPos ) == R.layout.item_media_player_show_info ||
                    recyclerView.getAdapter().getItemViewType( firstItemPos ) == R.layout.item_media_player_audio_show_info )
                {
                    getBinding().headerLayout.setVisibility( View.GONE );
                }
                else
                {
                    getBinding().headerLayout.setVisibility( View.VISIBLE );
                }
            }
        } );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Declares that this fragment contributes to the options menu.
        setHasOptionsMenu( true );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        RfeApplication.getInstance().getSettingsStore().unregister( broadcastListener );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration here pairs with the unregister in onPause. Now playing is refreshed after
        // registering.
        RfeApplication.getInstance().getSettingsStore().register( broadcastListener );
        getViewModel().updateNowPlaying();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig( R.layout.fragment_unavailable_episode, getContext() );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        setupRetryButton();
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
    public void onShare( Media media )
    {
        // Sharing is done by ShareHelper with the host activity and the media.
        ShareHelper.shareMedia( getActivity(), media );
    }

    @Override
    public void play( Media media )
    {
        // Plays from the start only when the host is a MediaBaseActivity; otherwise nothing
        // happens.
        if ( getActivity() instanceof MediaBaseActivity )
        {
            MediaBaseActivity baseActivity = (MediaBaseActivity)getActivity();
            baseActivity.playMediaFromStart( media );
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.UNAVAILABLE_EPISODE_DETAIL;
    }

    @Override
    public void setupToolbar()
    {
        // Scrolls the list to the top, with no null check on the binding.
        getBinding().recyclerView.smoothScrollToPosition( 0 );
    }

    @Override
    public void showShowDetail( Category category, boolean isAudio )
    {
        // requireActivity() is finished before the detail screen is started.
        requireActivity().finish();
        SimpleFragmentActivity.IntentBuilder builder;

        // isAudio chooses between AudioShowDetailFragment and VideoShowDetailFragment. Each
        // receives the category through its createArguments, and both get up navigation and the
        // dark theme below.
        if ( isAudio )
        {
            builder = SimpleFragmentActivity.createBuilder( getActivity(), AudioShowDetailFragment.class )
                .withArguments( AudioShowDetailFragment.createArguments( category ) );
        }
        else
        {
            builder = SimpleFragmentActivity.createBuilder( getActivity(), VideoShowDetailFragment.class )
                .withArguments( VideoShowDetailFragment.createArguments( category ) );
        }

        startActivity(
            builder.withDisplayHomeAsUp( true )
                .withTheme( R.style.AppTheme_DarkTheme )
                .build()
        );


    }
}
