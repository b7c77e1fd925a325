/*
 * Shows the audio media list by filling in the hooks of MediaListFragment: the AUDIO item filter,
 * the AUDIO_PAGE live data set, the bound recycler view and the screens that taps open. onCreate
 * sets emptyMenu from the preselected primary region, and onViewCreated wires pull-to-refresh to
 * this fragment and sets up offline retry. onResume and onPause start and stop the Audio Chartbeat
 * view as a pair. Every navigation method starts a SimpleFragmentActivity with up navigation and
 * the dark theme.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.AudioFragmentBinding;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.content.PrimaryRegionServices;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.AudioViewModel;

public class AudioFragment extends MediaListFragment<AudioFragmentBinding, AudioViewModel>
{
    /**
     * The arguments Bundle is empty, and this class reads nothing from it.
     */
    public static AudioFragment newInstance()
    {
        Bundle args = new Bundle();

        AudioFragment fragment = new AudioFragment();
        fragment.setArguments( args );

        return fragment;
    }

    /**
     * Hook overridden from MediaListFragment. This screen always answers with the AUDIO filter.
     */
    @Override
    ItemFilter getItemFilter()
    {
        return ItemFilter.AUDIO;
    }

    @Override
    LiveDataWrapper.LiveDataSet getLiveDataSet()
    {
        return LiveDataWrapper.LiveDataSet.AUDIO_PAGE;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Inverts the region flag. For example, isEnableAudioScheduleTab() returning false makes
        // emptyMenu true.
        emptyMenu = !PrimaryRegionServices.getPreselectedPrimary().isEnableAudioScheduleTab();
    }

    @Override
    RecyclerView getRecyclerView()
    {
        // getBinding() is not null-checked here, unlike in scrollUp, so this needs a bound view.
        return getBinding().recyclerView;
    }

    @Override
    void openSchedule()
    {
        // Opens AudioScheduleFragment in its own SimpleFragmentActivity.
        startActivity(
            SimpleFragmentActivity.createBuilder( getActivity(), AudioScheduleFragment.class )
                .withDisplayHomeAsUp( true )
                .withTheme( R.style.AppTheme_DarkTheme )
                .build()
        );
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the Audio view that onResume starts. Both calls must use the same ChartbeatView, or the
        // tracking pair is broken.
        AnalyticsHelper.getInstance().stopChartbeatView( ChartbeatHelper.ChartbeatView.Audio );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume. Each start is matched by the stop in the next onPause.
        AnalyticsHelper.getInstance().startChartbeatView( getActivity(), ChartbeatHelper.ChartbeatView.Audio );
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        // Supplies the fragment_audio layout and the context to the view-model binding config.
        return new ViewModelBindingConfig( R.layout.fragment_audio, getContext() );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // Listeners, offline retry and open tracking are all skipped when there is no binding. The
        // refresh colour also needs getActivity().
        if ( getBinding() != null )
        {
            // Passes this fragment as the listener, so swipe gestures reach the onRefresh it
            // inherits.
            getBinding().swipeRefresh.setOnRefreshListener( this );
            if ( getActivity() != null )
            {
                getBinding().swipeRefresh.setColorSchemeColors( ContextCompat.getColor( getActivity(), R.color.colorAccent ) );
            }

            setupOfflineRetry();
            AnalyticsHelper.trackAudioOpened();
        }
    }

    @Override
    public void openShowDetail( Category category )
    {
        // The category reaches the detail screen through AudioShowDetailFragment.createArguments.
        startActivity(
            SimpleFragmentActivity.createBuilder( getActivity(), AudioShowDetailFragment.class )
                .withArguments( AudioShowDetailFragment.createArguments( category ) )
                .withDisplayHomeAsUp( true )
                .withTheme( R.style.AppTheme_DarkTheme )
                .build()
        );

    }

    @Override
    public void openShowList( String name )
    {
        // Nothing is tracked or opened when getActivity() is null.
        if ( getActivity() != null )
        {
            // Counts as "my shows" only on an exact match with the media_category_my_shows string;
            // any other name is treated as all shows. The flag chooses the analytics event and is
            // also passed to AudioShowsFragment.buildArgs.
            final boolean isMyPrograms = getActivity().getResources().getString( R.string.media_category_my_shows ).equals( name );

            if ( isMyPrograms )
            {
                AnalyticsHelper.trackMyShowsOpened();
            }
            else
            {
                AnalyticsHelper.trackAllShowsOpened();
            }

            startActivity(
                SimpleFragmentActivity.createBuilder( getActivity(), AudioShowsFragment.class )
                    .withDisplayHomeAsUp( true )
                    .withArguments( AudioShowsFragment.buildArgs( name, isMyPrograms ) )
                    .withTheme( R.style.AppTheme_DarkTheme )
                    .build()
            );
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.AUDIO;
    }

    @Override
    public void scrollUp()
    {
        if ( getBinding() != null )
        {
            // Smooth scroll back to the first item. Does nothing while the binding is null.
            getBinding().recyclerView.smoothScrollToPosition( 0 );
        }
    }
}
