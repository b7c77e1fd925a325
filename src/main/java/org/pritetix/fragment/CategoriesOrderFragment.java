/*
 * Runs the category reordering screen by binding fragment_categories_order to
 * CategoriesOrderViewModel and acting as that model's view. It hands the model its RecyclerView,
 * shows an undo snackbar when a category is removed, and closes the activity when asked. On close
 * it sets RESULT_OK only when the model reports a change, and CategoriesSelectFragment reads that
 * result to decide whether to reload. Chartbeat tracking of MyNewsSettingsOrder runs from onResume
 * to onPause.
 */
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
        return new ViewModelBindingConfig(R.layout.fragment_categories_order, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getBaseActivity() != null) {
            getBaseActivity().setToolbarTitle(AppContextHolder.getString(R.string.categories_tab_order));
        }

        AnalyticsHelper.trackCategoriesOrderScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment gets no options-menu callbacks from its activity.
        setHasOptionsMenu(true);
    }

    @Override
    public void finish(boolean changed) {
        // An unchanged order leaves the activity's default result (RESULT_CANCELED), so the
        // caller's onActivityResult skips reloading categories.
        if (changed) {
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }


    @Override
    public RecyclerView getRecyclerView() {
        return getBinding().recyclerView;
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_ORDER;
    }

    /**
     * The view does nothing when the order changes, because finish(changed) is where a change gets
     * reported.
     */
    @Override
    public void orderChanged() {
    }

    @Override
    public void showRemoveSnackbar(rx.functions.Action0 cancelAction) {
        // A duration of -1 is Snackbar.LENGTH_SHORT. Undo runs the cancelAction that the view
        // model passed in, and the action text takes the snackBarTextColor colour.
        Snackbar.make(getBinding().getRoot(), R.string.order_categories_category_removed, -1)
                .setAction(R.string.action_undo, view -> runUndoAction(cancelAction, view))
                .setActionTextColor(getResources().getColor(R.color.snackBarTextColor)).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must name the same ChartbeatView as the start call in onResume.
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsSettingsOrder);
    }

    /**
     * The view parameter is unused. It exists only so this fits the click-listener lambda.
     */
    private static void runUndoAction(rx.functions.Action0 cancelAction, View view) {
        cancelAction.call();
    }

    @Override
    public void setupToolbar() {
        // The toolbar setup just jumps the list back to its first item, with no animation.
        getBinding().recyclerView.scrollToPosition(0);
    }
}
