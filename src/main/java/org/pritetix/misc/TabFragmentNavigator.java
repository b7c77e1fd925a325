/*
 * Keeps one fragment stack per tab index and switches the fragment shown in a container when a tab
 * is selected. A tab's stack is created on first use with one fragment from the factory. In one
 * fade transaction, selectTab detaches the shown fragment, then re-attaches the target tab's top
 * fragment if the FragmentManager holds it under its tag. If it doesn't, the fragment is added to
 * the container under that tag. currentFragment caches the fragment last selected.
 */
package org.pritetix.misc;

import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;
import java.util.Stack;

public class TabFragmentNavigator {

    private final FragmentManager fragmentManager;

    private int containerId;

    /**
     * Stays -1 until the first selectTab; a stack lookup before then asks the factory for index
     * -1.
     */
    private int currentIndex = -1;

    private FragmentFactory factory;
    private final Map stacks;

    private Fragment currentFragment;

    public TabFragmentNavigator(FragmentManager fragmentManager, int containerId, FragmentFactory factory) {
        this.fragmentManager = fragmentManager;
        this.factory = factory;
        this.containerId = containerId;
        stacks = new ArrayMap();
    }

    private void detachCurrentFragment(FragmentTransaction transaction) {
        Fragment fragment = this.getCurrentFragment();
        if (fragment != null) {
            transaction.detach(fragment);
        }
    }

    private void createStack(int newIndex) {
        Stack stack = new Stack();
        stack.add(factory.createFragment(newIndex));

        stacks.put(newIndex, stack);
    }

    private Fragment attachTopFragment(FragmentTransaction transaction) {
        Stack stack = this.getCurrentStack();
        if (!stack.isEmpty()) {
            // Tags are the class name followed by the tab index, so the same fragment class on two
            // tabs stays distinct; null here means this tab's fragment was never added.
            Fragment fragment = this.fragmentManager.findFragmentByTag(factory.makeTag(
                    stack.peek().getClass().getName(), this.currentIndex));
            if (fragment != null) {
                transaction.attach(fragment);
            }
            return fragment;
        } else {
            return null;
        }
    }

    public Fragment getCurrentFragment() {
        // The cached fragment wins; the lookup by the top fragment's own tag is only a fallback.
        if (currentFragment != null) return currentFragment;
        else if (!this.getCurrentStack().isEmpty()) {
            return this.fragmentManager.findFragmentByTag(((Fragment) this.getCurrentStack().peek()).getTag());
        } else {
            return null;
        }
    }

    public Stack getCurrentStack() {
        if (!this.stacks.containsKey(this.currentIndex)) {
            this.createStack(this.currentIndex);
        }

        return (Stack) this.stacks.get(this.currentIndex);
    }

    public void selectTab(int newIndex) {
        if (currentIndex != newIndex) {
            // currentIndex changes first, so detachCurrentFragment depends on the cache still
            // holding the previous tab's fragment, while attachTopFragment and getCurrentStack
            // already see the new tab.
            currentIndex = newIndex;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            detachCurrentFragment(transaction);

            Fragment fragment = attachTopFragment(transaction);
            if (fragment != null) transaction.commit();
            else {
                fragment = (Fragment) this.getCurrentStack().peek();
                transaction.add(containerId, fragment, factory.makeTag(
                        fragment.getClass().getName(), newIndex
                ));
                transaction.commit();
            }

            currentFragment = fragment;
        }

    }

    public static abstract class FragmentFactory {

        private final FragmentManager fragmentManager;

        public FragmentFactory(final FragmentManager fragmentManager){
            this.fragmentManager = fragmentManager;
        }

        public abstract Fragment createFragment(final int index);

        public FragmentManager getFragmentManager(){
            return fragmentManager;
        }

        public String makeTag(final String name, final int index) {
            return name + index;
        }

    }

}
