/*
 * Base screen for content shown inside the home activity, adding toolbar, tab and app-bar actions
 * that forward to the hosting activity through the HomeActivityHost and AppBarController
 * interfaces. Each forwarder does nothing while getActivity() is null. It throws
 * IllegalStateException when the host lacks the needed interface. onResume expands the app bar
 * after the base resume, so a host without AppBarController fails on every resume.
 */
package app.ui.base2;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.host.AppBarController;
import app.ui.host.HomeActivityHost;

import org.pritetix.activity.HomeActivity;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * Base screen hosted by the home activity
 */
public abstract class BaseHomeActivity<Binding extends ViewDataBinding, VM extends BaseViewModel<V>, V extends IBaseView> extends BaseMvvmActivity<Binding, VM, V> {

    @Override
    public void onResume() {
        super.onResume();
        showAppBar();
    }

    /**
     * Replaces the base setTitle, which goes through MediaBaseActivity.setToolbarTitle, and sends
     * the title to the HomeActivityHost instead. Unlike the base version, a null title is passed
     * on.
     */
    @Override
    public void setTitle(String title) {
        if (getActivity() != null) {
            // transfer call up to the hosting activity
            if (getActivity() instanceof HomeActivityHost) {
                ((HomeActivityHost) getActivity()).setTitle(title);
            } else {
                throw new IllegalStateException("Activity has to implement IHomeActivity.");
            }
        }
    }

    /**
     * A host that is not a HomeActivity makes the cast throw ClassCastException, which is caught
     * and printed, and null is returned. With no host attached, the cast of null also yields null,
     * without an exception.
     */
    public HomeActivity getHomeActivity() {
        try {
            return (HomeActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The request is forwarded to the host's hideTabs.
     */
    public void showHomeDrawer() {
        if (getActivity() != null) {
            // transfer call up to the hosting activity
            if (getActivity() instanceof HomeActivityHost) {
                ((HomeActivityHost) getActivity()).hideTabs();
            } else {
                throw new IllegalStateException("Activity has to implement IHomeActivity.");
            }
        }
    }

    public void showAppBar() {
        if (getActivity() != null) {
            // transfer call up to the hosting activity
            if (getActivity() instanceof AppBarController) {
                ((AppBarController) getActivity()).setAppBarExpanded(true);
            } else {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
        }
    }

    public void resetHome() {
        if (getActivity() != null) {
            // transfer call up to the hosting activity
            if (getActivity() instanceof HomeActivityHost) {
                ((HomeActivityHost) getActivity()).showLogoToolbar();
            } else {
                throw new IllegalStateException("Activity has to implement IHomeActivity.");
            }
        }
    }

    /**
     * The pager is handed to the host, which builds its tab layout from it; the argument is
     * annotated as never null.
     */
    public void setHomePager(@NonNull ViewPager2 homePager) {
        if (getActivity() != null) {
            // transfer call up to the hosting activity
            if (getActivity() instanceof HomeActivityHost) {
                ((HomeActivityHost) getActivity()).setupTabLayout(homePager);
            } else {
                throw new IllegalStateException("Activity has to implement IHomeActivity.");
            }
        }
    }
}
