/*
 * Shows the category selection screen by binding fragment_select_categories_first_start to
 * CategoriesSelectFirstStartViewModel and laying the categories out in a grid. The view model
 * drives loading and navigation. It calls goToCategoriesOrder to open CategoriesOrderFragment for
 * a result and goNext to finish with RESULT_OK. A RESULT_OK from the order screen, or a tap on the
 * offline retry button, reloads categories. On first start inside SimpleFragmentActivity, up
 * navigation and the custom title are switched off.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.base2.BaseMvvmActivity;
import app.databinding2.CategoriesFirstStartBinding;
import app.config.LoggingConfig;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel;

import app.ui.base.GridSpacingItemDecoration;

public class CategoriesSelectFragment
        extends BaseMvvmActivity<CategoriesFirstStartBinding, CategoriesSelectFirstStartViewModel,
        CategoriesSelectFirstStartViewModel.ISelectCategoriesView> implements CategoriesSelectFirstStartViewModel.ISelectCategoriesView {
    /**
     * Used both when starting the order screen and in onActivityResult. The two must agree for categories to
     * reload.
     */
    private static final int REQUEST_CODE_CATEGORIES_ORDER = 245;

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_select_categories_first_start, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.trackCategoriesSelectScreen();

        if (getBaseActivity() != null) {
            getBaseActivity().setToolbarTitle(AppContextHolder.getString(R.string.categories_title));
        }

        setupRetryButton();
        setupCategoriesGrid();
    }

    private void setupRetryButton() {
        // The retry button is looked up through the activity, not the binding, so it must be in
        // the activity's view hierarchy by the time the view is created.
        getActivity().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClick);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORIES_SELECT_FIRST_START;
    }

    @Override
    public void setupToolbar() {
    }

    /**
     * Builds a bundle that holds only the first-start flag under the key ARG_FIRST_START.
     */
    public static Bundle createArgs(boolean isFirstStart) {
        Bundle args = new Bundle();
        args.putBoolean("ARG_FIRST_START", isFirstStart);
        return args;
    }

    private void onRetryClick(View view) {
        getViewModel().loadCategories();
    }

    private void setupCategoriesGrid() {
        // The decoration gets the binding's headerLayout, so the header is part of the grid
        // spacing setup.
        getBinding().recyclerView.addItemDecoration(new GridSpacingItemDecoration(null, getBinding().headerLayout));
        final int columnCount = UiUtils.getColumnCountForWidth(R.dimen.category_item_width);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), columnCount);
        // Category cells take one span, and the header and anything after the categories take the
        // whole row. Example with 5 categories and 3 columns: position 0 spans 3, positions 1 to 5
        // span 1 each, and position 6 and beyond span 3.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first row and rows after the categories take the full width
                if (position == 0 || position > getViewModel().getCategories().size()) {
                    return columnCount;
                } else {
                    return 1;
                }
            }
        });
        getBinding().recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Categories reload only when both the request code matches and the order screen reported
        // a change.
        if (requestCode == REQUEST_CODE_CATEGORIES_ORDER && resultCode == Activity.RESULT_OK) {
            getViewModel().loadCategories();
        }
        // RESULT_OK is set on this activity for every result that arrives, including a cancelled
        // order screen, so whoever opened this screen always sees OK afterwards.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The order menu exists only when LoggingConfig.hasSingleEntry() is true. Otherwise onOptionsItemSelected
        // never receives menu_order.
        if (LoggingConfig.hasSingleEntry()) {
            inflater.inflate(R.menu.menu_categories_select, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_order can only arrive here when onCreateOptionsMenu inflated
        // menu_categories_select.
        if (item.getItemId() == R.id.menu_order) {
            getViewModel().onOrderCategoriesSelect();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar changes apply only when hosted in SimpleFragmentActivity. The firstStart flag is
        // read from the view model on every resume.
        if (getActivity() instanceof SimpleFragmentActivity) {
            if (getViewModel().firstStart.get()) {
                // On first start there is no up arrow and no custom title, so leaving normally
                // goes through goNext.
                getBaseActivity().setHomeUpEnabled(false);
                getBaseActivity().setCustomTitleEnabled(false);
            }
            getBaseActivity().hideMiniPlayer();
        }
    }

    @Override
    public void goToCategoriesOrder() {
        // The activity is started for a result under REQUEST_CODE_CATEGORIES_ORDER so that
        // onActivityResult can spot its reply. It opens with up navigation, no mini player and the
        // settings content layout.
        startActivityForResult(SimpleFragmentActivity.createBuilder(getContext(), CategoriesOrderFragment.class)
                .withDisplayHomeAsUp(true)
                .withMiniPlayer(false)
                .withContentView(R.layout.activity_simple_fragment_settings)
                .build(), REQUEST_CODE_CATEGORIES_ORDER);
    }

    @Override
    public void goNext() {
        // Sets OK before finishing so the opener sees the selection completed.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
