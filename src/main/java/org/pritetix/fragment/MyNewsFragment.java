/*
 * Hosts the My News screen as a ViewPager2 with one or two child pages, depending on whether
 * CategoryRepository has any current categories. MyNewsPagerAdapter is created in onCreate,
 * attached in onCreateView, detached in onPause and attached again in onResume. onResume rebuilds
 * the adapter when its page count no longer matches the categories. The adapter keeps the
 * fragments it creates, so refresh and scroll-up can be passed on to each page. The edit menu item
 * opens onboarding on HomeActivity, in one of two ways chosen by LoggingConfig.hasSingleEntry.
 */
package org.pritetix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.ui.base2.BaseHomeActivity;
import app.config.LoggingConfig;
import app.databinding2.MyNewsBinding;
import app.log.Logger;
import app.content.CategoryRepository;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.HomeActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.MyNewsViewModel;

import app.ui.host.Scrollable;

public class MyNewsFragment extends
        BaseHomeActivity<MyNewsBinding, MyNewsViewModel, MyNewsViewModel.IMyNewsView> implements MyNewsViewModel.IMyNewsView, Scrollable {

    /**
     * Holds the current adapter across pause and resume; onResume may replace it with a new one.
     */
    private MyNewsPagerAdapter pagerAdapter;

    // ------------------------------------------------------------------------
    // PRIVATE METHODS
    // ------------------------------------------------------------------------

    private MyNewsPagerAdapter createPagerAdapter() {
        // An empty category list gives one page, and any categories give two. For example, with no
        // categories, pageCount is 1 and createFragment returns only the date page.
        int paramPageCount = CategoryRepository.currentCategories().size() == 0 ? 1 : 2;
        // The adapter is built in onCreate, before any view exists; onCreateView attaches it to the
        // pager.
        return new MyNewsPagerAdapter(getContext(), getChildFragmentManager(), getLifecycle(), paramPageCount);
    }

    private void enableEditMode() {
        // Edit mode needs HomeActivity callbacks; with any other host a ClassCastException is only
        // logged, and nothing opens.
        if (getHostCallbacks() instanceof HomeActivity) {
            ((HomeActivity) getHostCallbacks()).openOnboarding(false);
        } else {
            Logger.logError(new ClassCastException("Must be instance of HomeActivity"));
        }
    }

    private void disableEditMode() {
        // Same host check as enableEditMode, but onboarding is opened through
        // openOnboardingForResult.
        if (getHostCallbacks() instanceof HomeActivity) {
            ((HomeActivity) getHostCallbacks()).openOnboardingForResult(false);
        } else {
            Logger.logError(new ClassCastException("Must be instance of HomeActivity"));
        }
    }

    public static MyNewsFragment newInstance() {
        MyNewsFragment fragment = new MyNewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setPagerAdapter(ViewPager2 pager, FragmentStateAdapter paramPagerAdapter) {
        pager.setAdapter(paramPagerAdapter);
    }

    private void showEditTooltip() {
        if (getActivity() == null) {
            return;
        }

        // Gets the toolbar from the activity, then the edit item's view inside it; if that view is
        // not there yet, the method ends without a tooltip.
        Toolbar paramToolbar = (Toolbar) ((AppCompatActivity) getActivity()).findViewById(R.id.toolbar);
        View paramEditMenuView = paramToolbar.findViewById(R.id.menu_my_news_edit);

        if (paramEditMenuView == null) {
            return;
        }

        // The showcase is anchored to the edit menu item and identified by
        // ShowcaseQueue.SHOWCASE_ID.MY_NEWS_EDIT.
        getHostCallbacks().showToolbarShowcase(paramToolbar, R.id.menu_my_news_edit,
               R.string.tooltips_mynews_edit_title, R.string.tooltips_mynews_edit_description,
                ShowcaseQueue.SHOWCASE_ID.MY_NEWS_EDIT);
    }

    // ------------------------------------------------------------------------
    // LIFECYCLE
    // ------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = createPagerAdapter();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_news, menu);
        // Posting pushes the tooltip to a later message on the main thread, after the menu item
        // views can be laid out. onResume also calls showEditTooltip, so the host may be asked
        // twice.
        new Handler().post(this::showEditTooltip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View paramView = super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView creates the binding, so the pager can only be reached after that
        // call.
        setPagerAdapter(getBinding().pager, pagerAdapter);
        return paramView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.menu_my_news_edit) {

            // hasSingleEntry picks which onboarding call is made; either way the item is consumed
            // by returning true.
            if (LoggingConfig.hasSingleEntry()) {
                enableEditMode();
            } else {
                disableEditMode();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getBinding() != null) {
            // The pager is detached here, which removes its pages (so their refs go too), and
            // onResume attaches an adapter again.
            getBinding().pager.setAdapter(null);
            pagerAdapter.fragmentRefs.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home state and the title are reset on every resume.
        resetHome();
        setTitle(getContext().getString(R.string.navigation_my_news));

        // The category count is checked each time the screen returns. With none, the home drawer
        // shows and the pager gets a single page. Otherwise the pager gets its layout direction
        // and is registered through setHomePager.
        if (CategoryRepository.currentCategories().size() == 0) {

            showHomeDrawer();

            // A two-page adapter left over from when categories existed is replaced by a one-page
            // one.
            if (pagerAdapter.getItemCount() > 1) {
                pagerAdapter = createPagerAdapter();
            }
            setPagerAdapter(getBinding().pager, pagerAdapter);
        } else {
            // The direction follows UiUtils.isRtlLayout, so pages run right to left in RTL
            // layouts.
            getBinding().pager.setLayoutDirection(UiUtils.isRtlLayout() == true ? View.LAYOUT_DIRECTION_RTL
                : View.LAYOUT_DIRECTION_LTR);
            // an adapter created without categories has only one page, so replace it
            if (pagerAdapter.getItemCount() == 1) {
                pagerAdapter = createPagerAdapter();
            }

            // Set again on every onResume in this branch, because onPause cleared the pager's adapter.
            setPagerAdapter(getBinding().pager, pagerAdapter);
            setHomePager(getBinding().pager);
        }

        // The tooltip is tried again after the pager is attached.
        showEditTooltip();
    }

    // ------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_my_news, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.trackMyNewsScreen();
    }

    public void onRefresh() {
        if (pagerAdapter != null) {
            // Every tracked page is cast to Refreshable, so any page type the adapter creates has
            // to implement it, or this throws ClassCastException.
            for (Fragment fragment : (List<Fragment>) pagerAdapter.getFragments()) {
                ((Refreshable) fragment).refresh();
            }
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.MY_NEWS;
    }

    @Override
    public void setupToolbar() {
        scrollUp();
    }

    @Override
    public void scrollUp() {
        // Unlike onRefresh, pages that are not Scrollable are skipped rather than cast.
        if (pagerAdapter == null || pagerAdapter.getFragments() == null) {
            return;
        }

        for (Fragment fragment : (List<Fragment>) pagerAdapter.getFragments()) {
            if (fragment instanceof Scrollable) {
                ((Scrollable) fragment).scrollUp();
            }
        }
    }

    /**
     * Pages implement this so onRefresh can reload them without knowing their concrete type.
     */
    interface Refreshable {
        void refresh();
    }

    private static class MyNewsPagerAdapter extends FragmentStateAdapter {

        private final Context appContext;

        private final int pageCount;
        /**
         * Maps each created position to its fragment. createFragment fills it and onPause clears
         * it, so it holds only the pages created since the last resume.
         */
        private SparseArray fragmentRefs = new SparseArray();


        public MyNewsPagerAdapter(Context context, FragmentManager fm, Lifecycle lifecycle, int pageCount) {
            super(fm, lifecycle);
            this.pageCount = pageCount;
            appContext = context.getApplicationContext();
        }

        @Override
        public Fragment createFragment(int position) {

            BaseHomeActivity fragment = null;
            // With a single page, the position is ignored and the date page is returned. With two
            // pages, position 0 is the date page and 1 is the topic page.
            if (pageCount == 1) {
                fragment = MyNewsDateFragment.newInstance();
            } else if (position == 0) {
                fragment = MyNewsDateFragment.newInstance();
            } else if (position == 1) {
                fragment = MyNewsTopicFragment.newInstance();
            }
            if (fragment == null) {
                // With two pages, any position other than 0 or 1 throws, and the message includes
                // the RTL flag.
                throw new IllegalStateException("Unhandled position " + position + " isRtlSelected: " + UiUtils.isRtlLayout());
            }
            // Recording the fragment lets getFragments reach it later; a later fragment created
            // for the same position replaces the entry.
            fragmentRefs.put(position, fragment);
            return fragment;
        }

        public List getFragments() {
            // Returns the tracked fragments as a list built by UiUtils.sparseArrayToList.
            return UiUtils.sparseArrayToList(fragmentRefs);
        }

        /**
         * The page count is fixed when the adapter is built and read back by onResume to decide
         * whether to replace the adapter.
         */
        @Override
        public int getItemCount() {
            // Fixed at construction, so a change in the categories needs a new adapter, as onResume
            // does.
            return pageCount;
        }


    }
}
