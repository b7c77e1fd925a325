/*
 * Shows the first onboarding screen and, through getStarted, replaces itself with the language
 * picker in its initial onboarding mode. Attaching records the first launch and arms the one-shot
 * page analytics that the language screen consumes.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;

import app.databinding2.FirstLaunchBinding;
import app.ui.base2.BaseMvvmActivity;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.FirstLaunchViewModel;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/**
 * First onboarding screen; leads on to the language selection.
 */
public class FirstLaunchFragment extends BaseMvvmActivity<FirstLaunchBinding, FirstLaunchViewModel, FirstLaunchViewModel.IFirstLaunchView>
        implements FirstLaunchViewModel.IFirstLaunchView {

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.FIRST_LAUNCH;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // SelectPrimaryLanguageFragment.onViewCreated sends its analytics only while this flag is
        // true and then clears it, so this arms exactly one event.
        AppPreferences.setCanSendPage(true);
        AnalyticsHelper.trackFirstLaunch();

        // The host callbacks adjust the toolbar only when the screen sits in a
        // SimpleFragmentActivity.
        if (getActivity() instanceof SimpleFragmentActivity) {
            getHostCallbacks().setHomeUpEnabled(false);
            getHostCallbacks().setCustomTitleEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears queued showcases whenever this screen is created.
        ShowcaseQueue.resetQueued();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostCallbacks().hideMiniPlayer();
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void getStarted() {
        // Passes isUpdate false and isPreselected false, so the language picker runs as part of
        // onboarding.
        getHostCallbacks().replaceFragmentDefault(SelectPrimaryLanguageFragment.newInstance(false, false), true, true);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_first_launch, getContext());
    }
}
