package org.pritetix.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.base2.BaseMvvmActivity;
import app.config.LoggingConfig;
import app.databinding2.SettingsBinding2;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.onboarding.SelectPrimaryLanguageFragment;
import app.onboarding.SelectPrimaryRegionFragment;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.proxy.ProxyConnection;
import org.pritetix.viewmodel.SettingsViewModel;

/**
 * Settings screen. Pickers opened with request code 99 report back through onActivityResult, which
 * then reloads the settings.
 */
public class SettingsFragment extends BaseMvvmActivity<SettingsBinding2, SettingsViewModel, SettingsViewModel.ISettingsView>
    implements SettingsViewModel.ISettingsView
{
    /**
     * which is the position in the list from ProxyConnection.getTitles, so
     * ProxyConnection.fromValue must map list positions to the same entries in the same order.
     */
    private void onProxySelected( DialogInterface dialog, int which )
    {
        getViewModel().setProxy( ProxyConnection.fromValue( which ) );
        dialog.dismiss();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Only pickers started with request code 99 are handled. selectLanguage uses h2, which
        // passes no request code, so its result never reaches this branch.
        if ( requestCode == 99 && resultCode == Activity.RESULT_OK )
        {
            // The settings are flagged as changed before they are reloaded, and RESULT_OK is
            // passed on to B() so its caller also sees a change.
            getViewModel().setSettingsChanged( true );
            getViewModel().loadSettingsData();
            B().setResult( Activity.RESULT_OK );
        }
    }

    @Override
    public void b1()
    {
        super.b1();
        // Stops the Settings view that g1 starts. Both calls name the same view, so they stay
        // paired.
        AnalyticsHelper.getInstance().stopChartbeatView( ChartbeatHelper.ChartbeatView.Settings );
    }

    @Override
    public void g1()
    {
        super.g1();
        getHostCallbacks();
        AnalyticsHelper.getInstance().startChartbeatView( B(), ChartbeatHelper.ChartbeatView.Settings );
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig()
    {
        return new ViewModelBindingConfig( R.layout.fragment_settings, H() );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        AnalyticsHelper.trackSettingsOpened();
        AppPreferences.setCanSendPage( true );
        // The toolbar title is set only when host callbacks exist. Without them the title is left
        // as it is.
        if ( getHostCallbacks() != null )
        {
            getHostCallbacks().setToolbarTitle( AppContextHolder.getString( R.string.navigation_settings ) );
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen()
    {
        return ToolbarConfig.Screens.SETTINGS;
    }

    /**
     * Empty override: this screen adds nothing to the toolbar here.
     */
    @Override
    public void setupToolbar()
    {

    }

    @Override
    public void selectCategories()
    {
        resetAppState();

        // With LoggingConfig.hasSingleEntry() the categories picker is built from
        // getHostCallbacks() with CategoriesSelectFragment args. Otherwise
        // CategoriesSelectFragment2 is used with no args. Both use request code 99.
        if ( LoggingConfig.hasSingleEntry() )
        {
            startActivityForResult(
                SimpleFragmentActivity.createBuilder( getHostCallbacks(), CategoriesSelectFragment.class )
                    .withArguments( CategoriesSelectFragment.createArgs( false ) )
                    .withDisplayHomeAsUp( true )
                    .withContentView( R.layout.activity_simple_fragment_settings )
                    .build(),
                99
            );
        }
        else
        {
            startActivityForResult(
                SimpleFragmentActivity.createBuilder( H(), CategoriesSelectFragment2.class )
                    .withDisplayHomeAsUp( true )
                    .withContentView( R.layout.activity_simple_fragment_settings )
                    .build(),
                99
            );
        }
    }

    @Override
    public void selectLanguage()
    {
        resetAppState();

        // Started without a request code, so finishing this picker does not reload the settings
        // here.
        h2(
            SimpleFragmentActivity.createBuilder( H(), SelectPrimaryLanguageFragment.class )
                .withArguments( SelectPrimaryLanguageFragment.createArgs( true, false ) )
                .withDisplayHomeAsUp( true )
                .withContentView( R.layout.activity_simple_fragment_onboarding )
                .build()
        );
    }

    @Override
    public void selectLanguages()
    {
        resetAppState();

        startActivityForResult(
            SimpleFragmentActivity.createBuilder( H(), SelectLanguagesFragment.class )
                .withDisplayHomeAsUp( true )
                .withContentView( R.layout.activity_simple_fragment_settings )
                .build(),
            99
        );
    }

    @Override
    public void selectPrimaryService()
    {
        resetAppState();

        startActivityForResult(
            SimpleFragmentActivity.createBuilder( H(), SelectPrimaryRegionFragment.class )
                .withArguments( SelectPrimaryRegionFragment.createArgs( true ) )
                .withDisplayHomeAsUp( true )
                .withContentView( R.layout.activity_simple_fragment_onboarding )
                .build(),
            99
        );
    }

    @Override
    public void selectProxySetting()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( B() );
        builder.setTitle( R.string.proxy_dialog_title );
        builder.setView( View.inflate( B(), R.layout.dialog_proxy_connection, null ) );
        // The checked item is the stored connection's getValue(), used as a list index. Values
        // must therefore equal their positions in getTitles, or the wrong row is ticked.
        builder.setSingleChoiceItems(
            ProxyConnection.getTitles( H() ),
            AppPreferences.getProxyConnection().getValue(),
            ( dialog, which ) -> onProxySelected( dialog, which )
        );

        builder.create().show();
    }

    @Override
    public void setNotificationsToggle( boolean enabled )
    {
        // Does nothing when d() returns null. The cast requires settings_push_notification_switch
        // to be a SwitchCompat.
        if ( d() != null )
        {
            ( (SwitchCompat)d().findViewById( R.id.settings_push_notification_switch ) ).setChecked( enabled );
        }
    }

    @Override
    public void showResetShowcaseInfo()
    {
        Toast.makeText( H(), R.string.notification_tooltips_reset_success, Toast.LENGTH_SHORT ).show();
        // Sets RESULT_OK even when no picker ran, so resetting the tooltips alone counts as a
        // settings change for the caller.
        B().setResult( Activity.RESULT_OK );
    }
}
