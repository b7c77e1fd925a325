/*
 * Calls the home fragments make on their activity; setupTabLayout connects the activity's tabs to
 * the fragment's ViewPager2.
 */
package app.ui.host;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The home activity's toolbar, tabs and settings, as the home screens use them.
 */
public interface HomeActivityHost {
    void setTitle(String title);

    void hideTabs();

    void showLogoToolbar();

    void setupTabLayout(ViewPager2 pager);

    void openSettings();

    void onFragmentResumed();
}
