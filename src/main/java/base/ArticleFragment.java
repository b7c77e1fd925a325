/*
 * A vertical grid that doubles as a browse screen's main fragment, handing out one
 * MainFragmentAdapter made with the fragment and reporting readiness through it.
 */
package base;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.VerticalGridSupportFragment;

/**
 * Grid page of the TV home screen: a vertical grid that the browse screen shows for a header row.
 */
public class ArticleFragment extends VerticalGridSupportFragment implements BrowseSupportFragment.MainFragmentAdapterProvider {
    private final BrowseSupportFragment.MainFragmentAdapter<ArticleFragment> mainFragmentAdapter =
            new BrowseSupportFragment.MainFragmentAdapter<>(this);

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both notices go to the host the browse screen set on the adapter, view first and then
        // data, so the browse screen does not wait for any later load from this page.
        mainFragmentAdapter.getFragmentHost().notifyViewCreated(mainFragmentAdapter);
        mainFragmentAdapter.getFragmentHost().notifyDataReady(mainFragmentAdapter);
    }
}
