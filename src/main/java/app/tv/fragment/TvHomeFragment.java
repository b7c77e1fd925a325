/*
 * Builds the TV home browse screen: a header list whose PageRows become content pages, plus a
 * recommended-update prompt. onActivityCreated does the setup in a fixed order. It registers
 * RowFragmentFactory, configures headers and the badge, and fills the row adapter. It then applies
 * an optional preselected header and creates and observes the update view model, which onResume
 * asks to check again. The header ids written by createRows must match the cases in
 * RowFragmentFactory, and that factory throws for any other id.
 */
package app.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;

import app.content.AppUpdateChecker;
import app.content.PrimaryRegionServices;

import androidx.leanback.widget.HeaderItem;

import org.pritetix.leanback.widget.HeaderItemPresenter;

import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.Config;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ViewModelUtils;
import org.pritetix.viewmodel.base.google.BaseViewModel;
import org.pritetix.viewmodel.base.google.SingleLiveEvent;

import app.log.Logger;
import app.log.ErrorFormatter;

/**
 * Leanback home screen. Header ids 1 to 5 map to page fragments through RowFragmentFactory, and
 * each time onResume runs the screen checks for a recommended app update.
 */
public class TvHomeFragment extends BrowseSupportFragment {
    private UpdateViewModel viewModel;

    public static TvHomeFragment newInstance(final Bundle args) {
        TvHomeFragment fragment = new TvHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before createRows sets the adapter, so a page can be built whenever a PageRow
        // is selected.
        getMainFragmentRegistry().registerFragment(PageRow.class, new RowFragmentFactory());

        // setupUi calls prepareEntranceTransition, and startEntranceTransition below runs only
        // after createRows has filled the adapter, so the transition plays with the rows in place.
        setupUi();
        createRows();

        startEntranceTransition();

        // The row is found by header id, not by adapter position, because rows 2 and 3 may be
        // missing. Example: with audio but no video the rows are ids 1, 3, 4 and 5, so
        // selected_header 3 selects position 1; an id with no row selects nothing.
        if (getArguments() != null && getArguments().containsKey("selected_header")) {
            int preselectedHeaderId = getArguments().getInt("selected_header", 1);
            for (int i = 0; i < getAdapter().size(); i++) {
                Row row = (Row) getAdapter().get(i);
                if (row.getHeaderItem().getId() == preselectedHeaderId) {
                    getHeadersSupportFragment().setSelectedPosition(i);
                    break;
                }
            }
        }

        // The view model is created here, so the checkForUpdate call in onResume relies on
        // onActivityCreated having run first.
        viewModel = (UpdateViewModel) ViewModelUtils.createViewModel(this, UpdateViewModel.class, TvHomeFragment::createViewModel);
        // Each update value opens GuidedStepActivity through showUpdateDialog, with this fragment
        // as the observer's lifecycle owner.
        viewModel.updateInfo.observe(this, info -> showUpdateDialog((Config.CustomJson.RecommendedUpdate.PlatformInfo) info));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time onResume runs, so every call adds a new subscription and can request the update
        // dialog again.
        viewModel.checkForUpdate();
    }

    private void setupUi() {
        setBadgeDrawable(getResources().getDrawable(PrimaryRegionServices.getPreselectedPrimary().getLeanbackMainScreenLogo()));

        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);

        // Every header item, whatever its type, gets a new HeaderItemPresenter.
        setHeaderPresenterSelector(new PresenterSelector() {
            @Override
            public Presenter getPresenter(final Object item) {
                return new HeaderItemPresenter();
            }
        });

        // The browse fragment's search affordance is reused: its click starts the activity from
        // createThirdScreenIntent.
        setOnSearchClickedListener(this::onSettingsClicked);

        prepareEntranceTransition();
    }

    /**
     * Row order is featured, shows, audio, saved, settings. Ids 2 and 3 are added only when the
     * preselected primary has video or audio content, so positions shift but ids stay fixed.
     */
    private void createRows() {
        final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(rowsAdapter);

        rowsAdapter.add(new PageRow(new HeaderItem(1, getString(org.pritetix.en.R.string.tv_featured_title))));
        if (PrimaryRegionServices.getPreselectedPrimary().hasVideoContent()) {
            rowsAdapter.add(new PageRow(new HeaderItem(2, getString(org.pritetix.en.R.string.tv_shows_title))));
        }
        if (PrimaryRegionServices.getPreselectedPrimary().hasAudioContent()) {
            rowsAdapter.add(new PageRow(new HeaderItem(3, getString(org.pritetix.en.R.string.navigation_audio))));
        }
        rowsAdapter.add(new PageRow(new HeaderItem(4, getString(org.pritetix.en.R.string.tv_saved_title))));
        rowsAdapter.add(new PageRow(new HeaderItem(5, getString(org.pritetix.en.R.string.navigation_settings))));
    }

    private void onSettingsClicked(final View view) {
        Intent intent = SimpleFragmentActivity.createThirdScreenIntent(requireContext());
        startActivity(intent);
    }

    private void showUpdateDialog(final Config.CustomJson.RecommendedUpdate.PlatformInfo info) {
        Intent intent = GuidedStepActivity.createRecommendedUpdateIntent(requireContext(), info.getTitle(), info.getMessage());
        startActivity(intent);
    }

    private static UpdateViewModel createViewModel() {
        return new UpdateViewModel();
    }

    private static class UpdateViewModel extends BaseViewModel {
        public final SingleLiveEvent<Config.CustomJson.RecommendedUpdate.PlatformInfo> updateInfo = new SingleLiveEvent<>();

        /**
         * Each call adds a separate subscription, so earlier checks still in flight are not
         * cancelled, and several results can each set updateInfo.
         */
        public void checkForUpdate() {
            addSubscription(AppUpdateChecker.fetchTvUpdate()
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(this::handleUpdateResult, UpdateViewModel::logError));
        }

        /**
         * A non-empty result carries the platform info, which is cast and set on updateInfo so
         * that the fragment's observer opens the dialog; an empty result is only logged.
         */
        private void handleUpdateResult(final ApiResult result) {
            if (!result.isEmpty()) {
                updateInfo.setValue((Config.CustomJson.RecommendedUpdate.PlatformInfo) result.getValue());
            } else {
                Logger.info("No update of the app needed.");
            }
        }

        private static void logError(final Throwable throwable) {
            Logger.error(ErrorFormatter.format(throwable));
        }
    }

    private static class RowFragmentFactory extends BrowseSupportFragment.FragmentFactory {
        @Override
        public Fragment createFragment(Object row) {
            // The cast to Row holds because this factory is registered only for PageRow.
            Row header = (Row) row;

            // The header id is a long; narrowing to int is exact for the ids 1 to 5 that
            // createRows uses. Example: the row with header id 4 yields BookmarksFragment.
            int id = (int) header.getHeaderItem().getId();

            switch (id) {
                case 1:
                    return new HomeFragment();
                case 2:
                    return new TvVideoFragment();
                case 3:
                    return new TvAudioFragment();
                case 4:
                    return new BookmarksFragment();
                case 5:
                    return new SettingsFragment();
                default:
                    throw new IllegalArgumentException(String.format("Invalid row %s", row));
            }
        }
    }
}
