/*
 * Hosts the language selection screen; the list and its logic live in SelectLanguagesViewModel,
 * and this fragment handles the view, analytics and navigation. Once its view is created, it marks
 * the host activity's result as OK and logs that the selection was shown. Each resume sets the
 * toolbar title, hides the mini player and starts Chartbeat view tracking, which onPause stops.
 * nextClicked opens category selection and closes this screen.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.ui.base2.BaseMvvmActivity;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.databinding2.SelectLanguagesBinding2;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SelectLanguagesViewModel;

import app.ui.base.GridSpacingItemDecoration;

public class SelectLanguagesFragment
    extends BaseMvvmActivity<SelectLanguagesBinding2, SelectLanguagesViewModel, SelectLanguagesViewModel.ISelectLanguagesView>
    implements SelectLanguagesViewModel.ISelectLanguagesView {

    // Android callbacks

    @Override
    public void onPause() {
        super.onPause();
        // Pause tracking pairs with trackViewResume in onResume for the same Chartbeat view.
        AnalyticsHelper.getInstance().trackViewPause(ChartbeatHelper.ChartbeatView.MyNewsSettingsLanguage);
    }

    @Override
    public void finish() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getBaseActivity() != null) {
            getBaseActivity().setToolbarTitle(AppContextHolder.getString(R.string.settings_general_languages));
        }

        getBaseActivity().hideMiniPlayer();
        AnalyticsHelper.getInstance().trackViewResume(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsSettingsLanguage);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_select_languages, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The result is set to OK as soon as the view exists, so the caller receives OK even if
        // the user leaves without pressing next.
        getActivity().setResult(Activity.RESULT_OK);
        AnalyticsHelper.logLanguagesSelectionShown();

        getBinding().languagesList.addItemDecoration(new GridSpacingItemDecoration(null, getBinding().divider));
    }

    // ISelectLanguagesView

    @Override
    public void nextClicked() {
        AnalyticsHelper.logLanguagesNextClicked();
        // Opens category selection with request code 99, then finish() ends this screen through
        // getActivity().finish().
        startActivityForResult(SimpleFragmentActivity.createBuilder(getContext(), CategoriesSelectFragment2.class)
            .withDisplayHomeAsUp(true)
            .withContentView(R.layout.activity_simple_fragment_settings)
            .build(), 99);
        finish();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SELECT_LANGUAGES;
    }

    @Override
    public void setupToolbar() {
        // Scrolls the language list back to its first item.
        getBinding().languagesList.scrollToPosition(0);
    }
}
