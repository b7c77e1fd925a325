package org.pritetix.fragment;

import android.os.Bundle;

import app.ui.base2.BaseMvvmActivity;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.databinding2.AboutBinding;

import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.AboutViewModel;

/**
 * Shows one of three web pages chosen by type: 2 is terms, 3 is privacy, anything else is About
 * Us.
 */
public class AboutFragment
    extends BaseMvvmActivity<AboutBinding, AboutViewModel, AboutViewModel.ISimpleWebContentView>
    implements AboutViewModel.ISimpleWebContentView {

  public static Bundle buildArgs(int type) {
    Bundle args = new Bundle();
    args.putInt("ARG_TYPE", type);
    return args;
  }

  @Override
  public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.fragment_about, getContext());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Unknown types fall back to About Us here. onPause and onResume send Chartbeat events only
    // for types 1 to 3, so other types get no Chartbeat tracking.
    switch (getViewModel().getType()) {
      default: {
        getHostCallbacks().setToolbarTitle(R.string.about_about_us);
        AnalyticsHelper.trackAboutUs();
        break;
      }
      case 2: {
        getHostCallbacks().setToolbarTitle(R.string.about_terms);
        AnalyticsHelper.trackTerms();
        break;
      }
      case 3: {
        getHostCallbacks().setToolbarTitle(R.string.about_privacy);
        AnalyticsHelper.trackPrivacy();
        break;
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Each leave event mirrors a track event in onResume; keep the cases in sync.
    switch (getViewModel().getType()) {
      case 1: {
        AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.About);
        break;
      }
      case 2: {
        AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.Terms);
        break;
      }
      case 3: {
        AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.Privacy);
        break;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    switch (getViewModel().getType()) {
      case 1: {
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.About);
        break;
      }
      case 2: {
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.Terms);
        break;
      }
      case 3: {
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.Privacy);
        break;
      }
    }
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.ABOUT;
  }

  @Override
  public void setupToolbar() {
    // Returns the content to the top whenever the toolbar is set up.
    getBinding().contentScrollView.scrollTo(0, 0);
  }

  @Override
  public void setHTML(String html) {
    // HTML arriving after the binding is gone is dropped. The asset base URL lets relative
    // references in the HTML resolve to files bundled in the app.
    if (getBinding() != null) {
      getBinding().webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
  }
}
