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
    public void b1() {
        super.b1();
        // Pause tracking pairs with trackViewResume in g1 for the same Chartbeat view.
        AnalyticsHelper.getInstance().trackViewPause(ChartbeatHelper.ChartbeatView.MyNewsSettingsLanguage);
    }

    @Override
    public void finish() {
        B().finish();
    }

    @Override
    public void g1() {
        super.g1();

        // The title is set only when getBaseActivity() is non-null.
        if (getBaseActivity() != null) {
            getBaseActivity().setToolbarTitle(AppContextHolder.getString(R.string.settings_general_languages));
        }

        getBaseActivity().hideMiniPlayer();
        AnalyticsHelper.getInstance().trackViewResume(B(), ChartbeatHelper.ChartbeatView.MyNewsSettingsLanguage);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_select_languages, H());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        // The result is set to RESULT_OK as soon as the view is created, whatever the user then
        // picks.
        B().setResult(Activity.RESULT_OK);
        AnalyticsHelper.logLanguagesSelectionShown();

        getBinding().languagesList.n(new GridSpacingItemDecoration(null, getBinding().divider));
    }

    // ISelectLanguagesView

    @Override
    public void nextClicked() {
        AnalyticsHelper.logLanguagesNextClicked();
        // Opens category selection with request code 99, then finish() ends this screen through
        // B().finish().
        startActivityForResult(SimpleFragmentActivity.createBuilder(H(), CategoriesSelectFragment2.class)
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
        getBinding().languagesList.F1(0);
    }
}
