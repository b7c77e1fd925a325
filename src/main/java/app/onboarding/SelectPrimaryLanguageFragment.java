/*
 * Language picker, shown during onboarding and again later, with the mode carried in its
 * arguments. Its view model calls back into it. finish moves to the notification screen or
 * restarts home. goToSelectPrimaryService either relaunches this picker in a fresh task in
 * onboarding mode or pushes the region picker. The Chartbeat view is tracked only once onboarding
 * has finished, and every tracked resume is paired with a leave on pause.
 */
package app.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding2.SelectLanguageBinding;
import app.ui.base2.BaseMvvmActivity;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SelectPrimaryLanguageViewModel;

import app.ui.base.GridSpacingItemDecoration;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/**
 * Lists supported languages to pick from
 */
public class SelectPrimaryLanguageFragment extends BaseMvvmActivity<SelectLanguageBinding, SelectPrimaryLanguageViewModel, SelectPrimaryLanguageViewModel.ISelectLanguageView>
        implements SelectPrimaryLanguageViewModel.ISelectLanguageView {
    /**
     * Whether a Chartbeat view was tracked on resume, so that it is left again on pause.
     */
    private boolean chartbeatTracked = false;

    /**
     * Bundle keys are case-sensitive, so these two mixed-case strings must match exactly wherever
     * the arguments are read.
     */
    public static Bundle createArgs(boolean isUpdate, boolean isPreselected) {
        Bundle args = new Bundle();
        args.putBoolean("key_is_update", isUpdate);
        args.putBoolean("KEY_IS_PRESELECTED", isPreselected);
        return args;
    }

    public static SelectPrimaryLanguageFragment newInstance(boolean isUpdate, boolean isPreselected) {
        Bundle args = createArgs(isUpdate, isPreselected);

        SelectPrimaryLanguageFragment fragment = new SelectPrimaryLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks onboarding as not finished, so the relaunched picker counts as onboarding for
     * analytics and Chartbeat.
     */
    private void clearOnboardingFlag() {
        AppPreferences.setFirstLaunchFinished(false);
    }

    @Override
    public void finish(boolean restart) {
        // The notification screen comes only when preferences still ask for it. Otherwise home
        // restarts directly.
        if (AppPreferences.isShowNotificationScreen()) {
            NotificationsFragment.showFrom(getHostCallbacks());
        } else {
            restartAndGoHome();
        }
    }

    private void restartAndGoHome() {
        AppPreferences.setFirstLaunchFinished(true);
        Intent intent = HomeActivity.createIntent(getActivity());
        // Unlike the notification and region screens, this path adds no NEW_TASK, since it starts
        // from this fragment's own activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_RESTART_PROXY", true);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves the view only when the matching resume tracked it, keeping enter and leave calls
        // paired.
        if (chartbeatTracked) {
            AnalyticsHelper.getInstance().onChartbeatViewLeft(ChartbeatHelper.ChartbeatView.SettingsLanguage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostCallbacks().hideMiniPlayer();
        getHostCallbacks().setHomeUpEnabled(false);
        getHostCallbacks().setCustomTitleEnabled(false);
        // Recomputed on each resume because the onboarding flag can change between visits, for
        // example through clearOnboardingFlag.
        chartbeatTracked = AppPreferences.isFirstLaunchFinished();
        if (chartbeatTracked) {
            AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.SettingsLanguage);
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_select_primary_language, getContext());
    }


    @Override
    public void setupToolbar() {

    }

    @Override
    public void goToSelectPrimaryService(boolean isUpdate) {
        if (isUpdate) {
            clearOnboardingFlag();
            // The new picker gets isUpdate false and isPreselected true and uses the onboarding
            // layout with Up enabled.
            Intent intent = SimpleFragmentActivity.createBuilder(getContext(), SelectPrimaryLanguageFragment.class)
                    .withArguments(SelectPrimaryLanguageFragment.createArgs(false, true))
                    .withDisplayHomeAsUp(true)
                    .withContentView(R.layout.activity_simple_fragment_onboarding)
                    .build();
            // CLEAR_TASK with NEW_TASK empties the current task, so the relaunched picker becomes
            // its only activity. Finishing this one then drops the old screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } else {
            // isUpdate is false in this branch, so the region picker also runs in onboarding mode.
            getHostCallbacks().replaceFragmentDefault(SelectPrimaryRegionFragment.newInstance(isUpdate), true, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FirstLaunchFragment sets the flag on attach. The first view creation after that sends
        // "onboarding started", or "settings opened" once onboarding has finished. Clearing the
        // flag below stops a recreated activity, for example after languageChanged, from sending
        // the event again.
        if (AppPreferences.canSendPage()) {
            if (!AppPreferences.isFirstLaunchFinished()) {
                AnalyticsHelper.trackOnboardingStarted();
            } else {
                AnalyticsHelper.trackSettingsOpened();
            }
        }
        AppPreferences.setCanSendPage(false);
        getBinding().languageList.addItemDecoration(new GridSpacingItemDecoration(null, getBinding().topDivider));
    }

    @Override
    public void languageChanged() {
        // Recreating the activity rebuilds this screen and its views from scratch.
        getActivity().recreate();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SELECT_PRIMARY_LANGUAGE;
    }
}
