/*
 * Stand-in for FragmentGridPagerAdapter of the wearable support library
 * (com.google.android.support:wearable), which no registry serves. Supplies the fragments of a
 * GridViewPager, one per row and column, and puts them into the page views the pager gives it.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentGridPagerAdapter {

    private final FragmentManager mFragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Adds the page's fragment into {@code page}, a view of the pager that has an id. */
    public Fragment instantiateItem(ViewGroup page, int row, int column) {
        Fragment fragment = getFragment(row, column);
        mFragmentManager.beginTransaction().add(page.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    public void destroyItem(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }
}
