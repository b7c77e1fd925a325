/*
 * Feeds a one-row pager with one column per article, building an ArticleWearFragment for each
 * column. It also remembers the first article's id of the latest data, which MainWearActivity uses
 * through isContentNew to choose between rebuilding the adapter and updating it in place.
 */
package org.pritetix.wear.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.view.FragmentGridPagerAdapter;

import java.util.ArrayList;

import org.pritetix.wear.WearArticle;
import org.pritetix.wear.fragment.ArticleWearFragment;

/**
 * {@link FragmentGridPagerAdapter} adapter to display a {@link WearArticle} for a {@link Fragment}
 */
public class ArticlePagerAdapter extends FragmentGridPagerAdapter {

    //region CONSTANTS
    private static final String TAG = "RFE Wear";
    private static final int ZERO = 0;
    //endregion

    @NonNull private ArrayList<WearArticle> mWearArticles;
    /**
     * Id of the first article of the last non-empty list; null until such a list has been set.
     */
    private @Nullable String mIdsAsSession;

    //region Constructor
    public ArticlePagerAdapter(
            @NonNull final FragmentManager fragmentManager,
            @NonNull final ArrayList<WearArticle> wearArticles) {
        super(fragmentManager);

        setData(wearArticles);
    }

    @Override
    public int getRowCount() {
        // Always a single row, so the column index alone selects the article.
        return 1;
    }

    @Override
    public int getColumnCount(final int i) {
        return mWearArticles.size();
    }

    @Override
    public Fragment getFragment(final int row, final int column) {
        return ArticleWearFragment.newInstance(
            mWearArticles.get(column),
            column);
    }

    public void setData(@NonNull final ArrayList<WearArticle> articles) {
        if (!articles.isEmpty()) {
            // An empty list replaces the articles but keeps the previous id.
            mIdsAsSession = articles.get(ZERO).getId();
        }

        mWearArticles = articles;
    }

    public boolean isContentNew(@NonNull final ArrayList<WearArticle> articles) {
        boolean isNew = true;

        // Example: stored "a"; a list starting with "b" is new, one starting with "a" is not, and
        // an empty list is also not new. With no stored id, every list counts as new.
        if (mIdsAsSession != null) {
            isNew = !articles.isEmpty()
                ? !mIdsAsSession.equals(articles.get(ZERO).getId())
                : false;
        }

        return isNew;
    }
    //endregion
}
