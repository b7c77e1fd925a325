/*
 * Backs the first-launch screen: on creation it stores whether the device is a tablet in a
 * bindable flag and shows content at once, and getStarted records an analytics event before
 * handing control to the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class FirstLaunchViewModel extends BaseViewModel<FirstLaunchViewModel.IFirstLaunchView> {

    public final ObservableBoolean isTablet = new ObservableBoolean();

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        // Read once at creation, so the flag does not change later.
        isTablet.set(UiUtils.isTablet());
        showContent();
    }

    public void getStarted() {
        AnalyticsHelper.trackGetStarted();

        getViewOptional().getStarted();
    }

    public interface IFirstLaunchView extends IBaseView {
        void getStarted();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }
}
