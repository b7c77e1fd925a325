/*
 * Keeps at most one notification on screen. show dismisses the visible one, records the new one as
 * latest, registers itself as its listener and starts its image load. When a notification becomes
 * visible, onShow keeps it only if it is still the latest. getView and onKey forward to the
 * visible notification.
 */
package app.notification;

import android.view.KeyEvent;
import android.view.View;

import app.keys.ViewKeyListener;

/**
 * Presenter for {@link NewscastNotification}. Displays only one notification at any time.
 * New notification replaces the previous if any.
 */
public class NotificationPresenter implements NewscastNotification.NotificationListener, ViewKeyListener {

    /**
     * The notification that reached onShow and has not yet hidden; null when none is visible.
     */
    private NewscastNotification currentNotification;

    /**
     * The notification passed to the most recent show call; only it may become visible.
     */
    private NewscastNotification latestNotification;

    private NotificationPresenter() {
    }

    public static NotificationPresenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onShow(NewscastNotification notification) {
        // Example: show(A), then show(B) before A's image loads; A later reports onShow, is not
        // the latest, and is dismissed at once.
        if (notification != this.latestNotification) {
            notification.dismiss();
            return;
        }
        this.currentNotification = notification;
    }

    @Override
    public void onHide(NewscastNotification notification) {
        if (this.currentNotification == notification) {
            this.currentNotification = null;
        }
    }

    @Override
    public View getView() {
        if (this.currentNotification == null) {
            return null;
        }
        return this.currentNotification.getView();
    }

    public void show(final NewscastNotification notification) {
        if (this.currentNotification != null) {
            this.currentNotification.dismiss();
        }
        this.latestNotification = notification;
        notification.addListener(this);
        notification.loadImage();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // False when nothing is visible, so the key passes on.
        return this.currentNotification != null && this.currentNotification.onKey(view, keyCode, event);
    }

    private static abstract class InstanceHolder {
        private static final NotificationPresenter INSTANCE = new NotificationPresenter();
    }
}
