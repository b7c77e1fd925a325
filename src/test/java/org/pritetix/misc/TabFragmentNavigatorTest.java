/*
 * Checks that TabFragmentNavigator keeps one fragment per tab across switches, in a Robolectric
 * activity whose content view is the container the navigator fills. The factory returns a new
 * Fragment on every call, so the identity checks show that the navigator reuses the fragment it
 * built before and does not ask the factory again.
 */
package org.pritetix.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentNavigatorTest {

    /** Switching tabs detaches the old tab's fragment and brings the same instance back later. */
    @Test
    public void switchingTabsKeepsEachTabsFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id of its own, because the navigator is given only that id and
        // the fragment manager places fragments by id.
        container.setId(0x7f0a0001);
        activity.setContentView(container);
        FragmentManager manager = activity.getSupportFragmentManager();
        TabFragmentNavigator navigator = new TabFragmentNavigator(manager, container.getId(),
                new TabFragmentNavigator.FragmentFactory(manager) {
                    @Override
                    public Fragment createFragment(int index) {
                        return new Fragment();
                    }
                });

        navigator.selectTab(1);
        // selectTab's transaction may still be queued, so pending transactions are run first; only
        // then do getCurrentFragment and isDetached reflect the switch.
        manager.executePendingTransactions();
        Fragment first = navigator.getCurrentFragment();
        navigator.selectTab(2);
        manager.executePendingTransactions();
        Fragment second = navigator.getCurrentFragment();
        assertNotSame(first, second);
        assertTrue(first.isDetached());

        navigator.selectTab(1);
        manager.executePendingTransactions();
        assertSame(first, navigator.getCurrentFragment());
        assertFalse(first.isDetached());
        assertTrue(second.isDetached());
    }
}
