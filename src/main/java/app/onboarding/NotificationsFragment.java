/*
 * Final onboarding step, asking whether to enable push notifications. showNotificationDialog shows
 * a yes/no dialog whose result comes back through a fragment result listener under
 * "REQUEST_CUSTOM_OK_DIALOG". Code 0 leads to the permission request and code 1 to
 * onPermissionDenied. Each outcome records the choice in analytics and in PrimaryRegionServices.
 * It then calls restartHome, which hides this screen in preferences, marks the first launch
 * finished and relaunches HomeActivity.
 */
package app.onboarding;

import android.content.Intent;
import android.os.Bundle;

import com.onesignal.Continue;
import com.onesignal.ContinueResult;
import com.onesignal.OneSignal;

import app.content.PrimaryRegionServices;
import app.databinding2.NotificationsBinding;
import app.ui.base.MediaBaseActivity;
import app.ui.base2.BaseMvvmActivity;

import app.log.Logger;

import pc.ConfirmDialogFragment;

import org.pritetix.activity.HomeActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.NotificationsViewModel;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/**
 * Lets the user decide whether to use push notifications
 */
public class NotificationsFragment extends BaseMvvmActivity<NotificationsBinding, NotificationsViewModel, NotificationsViewModel.INotificationsView>
        implements NotificationsViewModel.INotificationsView {

    /**
     * Called only from restartHome when its flag is true; all callers in this class pass true.
     */
    private static void resetSettings() {
        AppPreferences.hideNotificationScreen();
    }

    /**
     * Goes through newInstance, so every display is also tracked as shown.
     */
    public static void showFrom(MediaBaseActivity activity) {
        NotificationsFragment notifications = NotificationsFragment.newInstance();
        activity.replaceFragmentDefault(notifications, true, true);
    }

    /**
     * Preferences are written before the intent starts, so the new HomeActivity already sees
     * onboarding as finished. CLEAR_TOP with NEW_TASK removes activities above an existing home.
     * Finishing the host keeps back navigation from returning to onboarding.
     */
    private static void restartHome(MediaBaseActivity mediaBaseActivity, boolean resetSettings) {
        if (resetSettings) resetSettings();
        AppPreferences.setFirstLaunchFinished(true);
        Intent intent = HomeActivity.createIntent(mediaBaseActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_RESTART_PROXY", true);
        mediaBaseActivity.startActivity(intent);
        mediaBaseActivity.finish();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.NOTIFICATIONS;
    }

    @Override
    public void setupToolbar() {

    }

    /**
     * Creates a new instance of this fragment and tracks that the screen was shown.
     * @return A new instance of fragment NotificationsFragment.
     */
    public static NotificationsFragment newInstance() {
        Bundle args = new Bundle();
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        // Tracking happens at creation, not on display, so an instance built but never shown still
        // counts.
        AnalyticsHelper.trackNotificationsShown();
        return fragment;
    }

    @Override
    public void showNotificationDialog() {
        // Without an attached activity there is no fragment manager to show the dialog on.
        if (getActivity() == null) return;
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(
                AppContextHolder.getString(R.string.notification_setup_dialog_title),
                AppContextHolder.getString(R.string.notification_setup_dialog_message),
                AppContextHolder.getString(R.string.yes),
                AppContextHolder.getString(R.string.no),
                null);
        // The listener is registered before the dialog is shown, so its result cannot arrive
        // unheard. A later call for the same key replaces this registration, and the activity as
        // lifecycle owner drops it when destroyed.
        getActivity().getSupportFragmentManager().setFragmentResultListener("REQUEST_CUSTOM_OK_DIALOG", getActivity(), this::onCustomDialogResult);
        getHostCallbacks().showDialog(dialogFragment);
    }

    /**
     * Handles the result of the notification setup dialog.
     * @param requestKey key the result was sent with
     * @param result bundle holding the dialog's result code
     */
    private void onCustomDialogResult(String requestKey, Bundle result) {
        // The listener can be invoked for this key only, but the check keeps the switch from
        // acting on anything else.
        if (!"REQUEST_CUSTOM_OK_DIALOG".equals(requestKey)) return;
        // Bundle.getInt yields 0 when the key is absent, so such a bundle takes the request path.
        int resultCode = result.getInt("ok_dialog_result_key");
        switch (resultCode) {
            case 0:
                requestPermission();
                break;
            case 1:
                onPermissionDenied();
                break;
            default:
                Logger.debug("Invalid result code");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostCallbacks().hideMiniPlayer();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_notifications, getContext());
    }

    /**
     * Asks the user for permissions. Restarts the app either after accepting or otherwise.
     * This is the place to finalize the onboarding flow.
     */
    public void requestPermission() {
        // With permission already granted, the system prompt is skipped and the result is recorded
        // at once.
        if (OneSignal.getNotifications().getPermission()) {
            AnalyticsHelper.trackNotificationPermission(Boolean.TRUE);
            PrimaryRegionServices.setPushSubscribed(true);
            restartHome(getHostCallbacks(), true);
        } else {
            // The outcome arrives asynchronously in onPermissionResult.
            OneSignal.getNotifications().requestPermission(true, Continue.with(this::onPermissionResult));
        }
    }

    private void onPermissionResult(ContinueResult result) {
        // Counts as enabled only when the call succeeded and its data is exactly TRUE. A failure,
        // null data or FALSE all record false.
        boolean isEnabled = result.isSuccess() && Boolean.TRUE.equals(result.getData());
        AnalyticsHelper.trackNotificationPermission(isEnabled);
        PrimaryRegionServices.setPushSubscribed(isEnabled);
        restartHome(getHostCallbacks(), true);
    }

    /**
     * Reached from dialog result code 1 without ever showing the system prompt.
     */
    public void onPermissionDenied() {
        AnalyticsHelper.trackNotificationPermission(Boolean.FALSE);
        PrimaryRegionServices.setPushSubscribed(false);
        restartHome(getHostCallbacks(), true);
    }

}
