/*
 * Region picker, following the language picker in onboarding and also usable as an update with its
 * mode carried in arguments. goNext with isUpdate sets RESULT_OK, marks onboarding finished and
 * restarts home. Otherwise it moves to the notification screen when preferences ask for it, or
 * restarts home from a new task. The Chartbeat region view follows the same tracked-on-resume,
 * left-on-pause pairing as the language picker. The Up item is handled as Back.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import app.databinding2.SelectRegionBinding;
import app.ui.base2.BaseMvvmActivity;

import org.pritetix.activity.HomeActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SelectPrimaryRegionViewModel;

import app.ui.base.GridSpacingItemDecoration;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/**
 * Lists supported regions to pick from
 */
public class SelectPrimaryRegionFragment extends BaseMvvmActivity<SelectRegionBinding, SelectPrimaryRegionViewModel, SelectPrimaryRegionViewModel.ISelectPrimaryServiceView>
        implements SelectPrimaryRegionViewModel.ISelectPrimaryServiceView {
    /**
     * Whether a Chartbeat view was tracked on resume, so that it is left again on pause.
     */
    private boolean chartbeatTracked = false;

    /**
     * Uses the same "key_is_update" key as the language picker's arguments.
     */
    public static Bundle createArgs(boolean isUpdate) {
        Bundle args = new Bundle();
        args.putBoolean("key_is_update", isUpdate);
        return args;
    }

    public static SelectPrimaryRegionFragment newInstance(boolean isUpdate) {
        Bundle args = createArgs(isUpdate);

        SelectPrimaryRegionFragment fragment = new SelectPrimaryRegionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than Up goes to the default handling.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Up acts exactly like Back and reports the item as consumed.
        getActivity().onBackPressed();
        return true;
    }

    @Override
    public void goNext(boolean isUpdate) {
        if (isUpdate) {
            // The result is set before finish, so an activity that started this one for a result
            // receives RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            AppPreferences.setFirstLaunchFinished(true);
            Intent intent = HomeActivity.createIntent(getActivity());
            // In this update path only CLEAR_TOP is added. restartAndGoHome additionally sets
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXTRA_RESTART_PROXY", true);
            startActivity(intent);
            getActivity().finish();
        } else {
            // Display notification screen
            if (AppPreferences.isShowNotificationScreen()) {
                NotificationsFragment.showFrom(getHostCallbacks());
            } else {
                restartAndGoHome();
            }
        }
    }

    private void restartAndGoHome() {
        AppPreferences.setFirstLaunchFinished(true);
        Intent intent = HomeActivity.createIntent(getActivity());
        // NEW_TASK with CLEAR_TOP, like NotificationsFragment.restartHome, but without hiding the
        // notification screen in preferences.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_RESTART_PROXY", true);
        startActivity(intent);
        getActivity().finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so a leave is sent only after a tracked view.
        if (chartbeatTracked) {
            AnalyticsHelper.getInstance().onChartbeatViewLeft(ChartbeatHelper.ChartbeatView.SettingsRegion);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostCallbacks().hideMiniPlayer();
        getHostCallbacks().setHomeUpEnabled(false);
        getHostCallbacks().setCustomTitleEnabled(false);
        // Tracked only once onboarding has finished, so first-run onboarding produces no region
        // view.
        chartbeatTracked = AppPreferences.isFirstLaunchFinished();
        if (chartbeatTracked) {
            AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.SettingsRegion);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SELECT_PRIMARY_REGION;
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_select_primary_region, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().regionList.addItemDecoration(new GridSpacingItemDecoration(null, getBinding().divider));
    }

}
