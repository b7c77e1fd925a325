package org.pritetix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.ui.base2.BaseMvvmActivity;
import app.databinding2.CategoriesOrderBaseBinding;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.CategoriesOrderViewModel;

public class CategoriesOrderFragment extends
        BaseMvvmActivity<CategoriesOrderBaseBinding, CategoriesOrderViewModel,
        CategoriesOrderViewModel.ICategoriesOrderView> implements CategoriesOrderViewModel.ICategoriesOrderView {
    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_categories_order, H());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        // The title is set only while a base activity is present.
        if (getBaseActivity() != null) {
            getBaseActivity().setToolbarTitle(AppContextHolder.getString(R.string.categories_tab_order));
        }

        AnalyticsHelper.trackCategoriesOrderScreen();
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        e2(true);
    }

    @Override
    public void finish(boolean changed) {
        // RESULT_OK is set only when the order changed. Otherwise the activity keeps Android's
        // default RESULT_CANCELED, and CategoriesSelectFragment reloads categories only on
        // RESULT_OK.
        if (changed) {
            B().setResult(Activity.RESULT_OK);
        }
        B().finish();
    }


    @Override
    public RecyclerView getRecyclerView() {
        return getBinding().recyclerView;
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_ORDER;
    }

    @Override
    public void orderChanged() {
    }

    @Override
    public void showRemoveSnackbar(rx.functions.a_2 cancelAction) {
        // Undo just runs cancelAction, and the clicked view is ignored.
        Snackbar.make(getBinding().getRoot(), R.string.order_categories_category_removed, -1)
                .setAction(R.string.action_undo, view -> runUndoAction(cancelAction, view))
                .v0(d0().getColor(R.color.snackBarTextColor)).b0();
    }

    @Override
    public void b1() {
        super.b1();
        // Must name the same ChartbeatView as the start call in g1.
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    @Override
    public void g1() {
        super.g1();
        AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    private static void runUndoAction(rx.functions.a_2 cancelAction, View view) {
        cancelAction.call();
    }

    @Override
    public void setupToolbar() {
        getBinding().recyclerView.F1(0);
    }
}
