/*
 * Keeps a tablet flag for data binding, shows content as soon as the screen is created, and on the
 * OK action records an analytics event before asking the bound view to show its notification
 * dialog.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

public class NotificationsViewModel extends BaseViewModel<NotificationsViewModel.INotificationsView> {
    public final ObservableBoolean isTablet = new ObservableBoolean();

    @Override
    public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
        super.onCreate(extras, savedInstanceState);
        // Set only here, so the flag reflects the device at creation time.
        isTablet.set(UiUtils.isTablet());
        showContent();
    }

    public void onOkClicked() {
        AnalyticsHelper.trackOkClicked();
        getViewOptional().showNotificationDialog();
    }

    public interface INotificationsView extends IBaseView {

        void showNotificationDialog();
    }
}
