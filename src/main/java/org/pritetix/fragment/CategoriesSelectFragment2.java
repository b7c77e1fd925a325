/*
 * Lets the user pick news categories, with CategoriesSelectViewModel doing the loading and
 * ordering and calling back into this class through ICategoriesSelectView. The menu's order item
 * asks the view model to start ordering, which comes back here as goToCategoriesOrder. That call
 * launches a separate activity with REQUEST_CODE_ORDER_CATEGORIES, and onActivityResult reloads
 * the categories when that activity returns RESULT_OK. Confirming, and any return from the order
 * screen, mark the host activity's result as RESULT_OK. onResume and onPause open and close a
 * Chartbeat view for analytics.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.adapters.SelectCategoriesAdapter;
import app.ui.base2.BaseMvvmActivity;
import app.databinding2.CategoriesSelectBinding;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.CategoriesSelectViewModel;
import org.pritetix.viewmodel.item.HeaderItemDecoration;

import app.ui.base.GridSpacingItemDecoration;

public class CategoriesSelectFragment2 extends
    BaseMvvmActivity<CategoriesSelectBinding, CategoriesSelectViewModel,
            CategoriesSelectViewModel.ICategoriesSelectView>
    implements CategoriesSelectViewModel.ICategoriesSelectView {

    /**
     * Request code passed to startActivityForResult in goToCategoriesOrder and matched in
     * onActivityResult; sharing this one constant keeps the two sides equal.
     */
    public static final int REQUEST_CODE_ORDER_CATEGORIES = 245;

    // ------------------------------------------------------------------------
    // VIEW BINDINGS
    // ------------------------------------------------------------------------

    private void bindRetryButton() {
    	// The retry button is looked up in the host activity's view tree, not in this fragment's
    	// binding, so the offline layout has to be in the activity's hierarchy by the time
    	// onViewCreated calls this.
    	getActivity().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
    }

    // ------------------------------------------------------------------------
    // EVENTS
    // ------------------------------------------------------------------------

    private void onRetryClicked(final View view) {
        // Retrying reloads the whole category list through the view model, the same call used
        // after a successful reorder.
        getViewModel().loadCategories();
    }

    // ------------------------------------------------------------------------
    // LIFECYCLE
    // ------------------------------------------------------------------------

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the order screen triggers a reload; any other request code
        // or a cancelled result leaves the list as it is.
        if (requestCode == REQUEST_CODE_ORDER_CATEGORIES && resultCode == Activity.RESULT_OK) {
            getViewModel().loadCategories();
        }
        // The activity's result is set to RESULT_OK on every callback, whatever the request or
        // result code, so the screen that opened this one is told something may have changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks below are not invoked.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_categories_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the order item is handled here; any other item falls through to the superclass, and
        // its answer is returned.
        if (item.getItemId() == R.id.menu_order) {
            getViewModel().onOrderCategoriesSelect();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with trackChartbeatView in onResume under the same MyNewsSettingsCategory view;
        // change both together.
        AnalyticsHelper.getInstance().onChartbeatViewLeft(ChartbeatHelper.ChartbeatView.MyNewsSettingsCategory);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof SimpleFragmentActivity) {
            // The mini player is hidden only when the host is SimpleFragmentActivity; other hosts
            // leave it as it is.
            getHostCallbacks().hideMiniPlayer();
        }
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsSettingsCategory);
    }

    // ------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_categories_select, getContext());
    }

    @Override
    public void goToCategoriesOrder() {
        // The order screen is CategoriesOrderFragment shown inside SimpleFragmentActivity, with
        // the settings content layout and an up arrow.
        final Intent intent = SimpleFragmentActivity.createBuilder(getContext(), CategoriesOrderFragment.class)
            .withDisplayHomeAsUp(true)
            .withContentView(R.layout.activity_simple_fragment_settings)
            .build();
        startActivityForResult(intent, REQUEST_CODE_ORDER_CATEGORIES);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.trackSettingsScreen();

        if (getHostCallbacks() != null) {
            getHostCallbacks().setToolbarTitle(AppContextHolder.getString(R.string.categories_title));
        }

        bindRetryButton();

        // GridSpacingItemDecoration is given a null first argument and the empty view;
        // setUpRecyclerView may later add a HeaderItemDecoration on top of this one.
        getBinding().recyclerView.addItemDecoration(new GridSpacingItemDecoration(null, getBinding().emptyView));

    }

    @Override
    public void onConfirmClicked() {
        // Confirming reports RESULT_OK to the caller and then finishes the whole host activity,
        // not just this fragment.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_SELECT;
    }

    @Override
    public void setupToolbar() {
        // Setting up the toolbar here only scrolls the list back to the first item.
        getBinding().recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUpRecyclerView(SelectCategoriesAdapter adapter) {
        // The header decoration gets both the list and the adapter supplied by the view model, and
        // sits alongside the spacing decoration added in onViewCreated.
        getBinding().recyclerView.addItemDecoration(new HeaderItemDecoration(
            getBinding().recyclerView,
            adapter)
        );
    }

}
