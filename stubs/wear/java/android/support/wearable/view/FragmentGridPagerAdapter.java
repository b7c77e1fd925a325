/*
 * Stand-in for FragmentGridPagerAdapter of the wearable support library
 * (com.google.android.support:wearable), which no registry serves. Supplies the fragments of a
 * GridViewPager, one per row and column, and adds them to the pager.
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

    /**
     * Adds the page's fragment to the pager (whose id is its container), or takes back the one the
     * fragment manager restored for this page.
     */
    public Fragment instantiateItem(ViewGroup pager, int row, int column) {
        String tag = "grid:" + pager.getId() + ":" + row + ":" + column;
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getFragment(row, column);
            mFragmentManager.beginTransaction().add(pager.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public void destroyItem(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }
}
