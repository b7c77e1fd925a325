/*
 * Supplies the fragment for each bottom-bar menu id; the position argument holds that id, not an
 * index. For each known id it first asks the fragment manager for a fragment tagged with makeTag
 * of the fragment's class name and the id, so an existing fragment is reused. Only when none is
 * found is a new one made. Unknown ids get a new Home2Fragment without any lookup.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.pritetix.en.R;
import org.pritetix.fragment.AudioFragment;
import org.pritetix.fragment.BookmarksFragment;
import org.pritetix.fragment.Home2Fragment;
import org.pritetix.fragment.LatestVideosFragment;
import org.pritetix.fragment.MyNewsFragment;
import org.pritetix.fragment.VideoFragment;

public class MainPagerAdapter extends org.pritetix.misc.TabFragmentNavigator.FragmentFactory {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case R.id.bottommbar_menu_audio:
                // findFragmentByTag returns null when no fragment with that tag is added, for
                // example the first time this tab opens.
                fragment = getFragmentManager().findFragmentByTag(makeTag(AudioFragment.class.getName(), position));
                if (fragment == null)
                    fragment = AudioFragment.newInstance();
                break;
            case R.id.bottommbar_menu_bookmarks:
                fragment = getFragmentManager().findFragmentByTag(makeTag(BookmarksFragment.class.getName(), position));
                if (fragment == null)
                    fragment = BookmarksFragment.newInstance();
                break;
            case R.id.bottommbar_menu_home:
                fragment = getFragmentManager().findFragmentByTag(makeTag(Home2Fragment.class.getName(), position));
                // Home is built with its constructor, unlike the other tabs' newInstance
                // factories.
                if (fragment == null)
                    fragment = new Home2Fragment();
                break;
            case R.id.bottommbar_menu_my_news:
                fragment = getFragmentManager().findFragmentByTag(makeTag(MyNewsFragment.class.getName(), position));
                if (fragment == null)
                    fragment = MyNewsFragment.newInstance();
                break;
            case R.id.bottommbar_menu_video:
                fragment = getFragmentManager().findFragmentByTag(makeTag(VideoFragment.class.getName(), position));
                if (fragment == null)
                    fragment = VideoFragment.newInstance();
                break;
            case R.id.bottommbar_menu_video_latest:
                fragment = getFragmentManager().findFragmentByTag(makeTag(LatestVideosFragment.class.getName(), position));
                if (fragment == null)
                    fragment = LatestVideosFragment.newInstance();
                break;
            default:
                // There is no tag lookup here, so this branch always returns a new fragment.
                fragment = new Home2Fragment();
        }
        return fragment;
    }
}
