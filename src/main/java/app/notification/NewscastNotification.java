/*
 * Shows a full-screen toast about a media item, with title, time, body text, an image, and Watch
 * and Dismiss buttons worked by keys. Callers fill in the text and image URL through chained
 * setters, then call loadImage. Whether the Glide load succeeds or fails, show() displays the
 * toast, tells listeners, focuses Watch and starts a countdown. The countdown re-shows the toast
 * each second and dismisses it when time runs out. dismiss cancels the timer, any running image
 * load and the toast, sends onHide, then drops listeners and media. A null toast marks a dismissed
 * notification and stops later show, loadImage and tick work.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.keys.ViewKeyListener;
import app.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;

import playback.PlaybackManager;

public class NewscastNotification implements ViewKeyListener {

    /** Automatically hide the notification after this timeout */
    public static final long AUTO_DISMISS_MILLIS = TimeUnit.SECONDS.toMillis(15);

    private final View rootView;
    private final TextView titleView;
    private final TextView textView;
    private final TextView timeView;
    private final ImageView imageView;
    private final Button dismissButton;
    private final Button watchButton;

    /**
     * Model handed to Glide by loadImage, so set it with setVideoUrl before loadImage is called.
     */
    private String videoUrl;
    private Media media;
    /**
     * Created by show, then cancelled and nulled by dismiss, so it is non-null only while a shown
     * notification is counting down.
     */
    @Nullable private CountDownTimer countDownTimer;

    /**
     * Set to null by dismiss; show, loadImage and the timer's onTick all check it to detect a
     * dismissed notification.
     */
    private Toast toast;
    /**
     * Glide target of the image load; cleared once the load ends either way, and used by dismiss
     * to cancel a load that is still running.
     */
    @Nullable private Target<Drawable> pendingTarget;
    /**
     * Countdown length read by show; with the default 15000 ms and a 1000 ms tick, the
     * notification stays up for about 15 seconds.
     */
    private long timeoutMillis = AUTO_DISMISS_MILLIS;
    private final List<NotificationListener> listeners = new LinkedList<>();

    public NewscastNotification(final Media media) {
        this.media = media;
        final LayoutInflater inflater = LayoutInflater.from(RfeApplication.getInstance());
        this.rootView = inflater.inflate(R.layout.tv_newscast_notification, null);
        this.titleView = rootView.findViewById(R.id.title);
        this.timeView = rootView.findViewById(R.id.time);
        this.textView = rootView.findViewById(R.id.text);
        this.imageView = rootView.findViewById(R.id.image);
        this.watchButton = rootView.findViewById(R.id.watch);
        this.watchButton.setOnClickListener(this::onWatchClick);
        this.dismissButton = rootView.findViewById(R.id.dismiss);
        this.dismissButton.setOnClickListener(this::onDismissClick);
        this.watchButton.setOnFocusChangeListener(NewscastNotification::onWatchFocusChange);
        this.dismissButton.setOnFocusChangeListener(NewscastNotification::onDismissFocusChange);

        // Create toast
        this.toast = new Toast(RfeApplication.getInstance());
        // FILL gravity stretches the toast across the screen; LENGTH_LONG alone is shorter than
        // the countdown, which is why onTick keeps calling show.
        this.toast.setGravity(Gravity.FILL, 0, 0);
        this.toast.setDuration(Toast.LENGTH_LONG);
        this.toast.setView(this.rootView);
    }

    /**
     * Called from the Glide listener when the image load ends; does nothing if the notification
     * was dismissed while the image was loading.
     */
    private void show() {
        if (this.toast == null) {
            Logger.w("Notification toast already canceled");
            return;
        }
        this.toast.show();
        // A listener may dismiss the notification here; the timer created below then finds toast
        // null on a tick and cancels itself.
        notifyListeners(true);
        // Focus watch button and start timer
        this.dismissButton.clearFocus();
        requestButtonFocus(this.watchButton);
        // Ticks every second, and each tick re-shows the toast so it stays on screen; onFinish
        // dismisses after timeoutMillis.
        this.countDownTimer = new CountDownTimer(this.timeoutMillis, TimeUnit.SECONDS.toMillis(1)) {

            @Override
            public void onFinish() {
                Logger.d("CountDown finished");
                dismiss();
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                if (toast == null) {
                    cancel();
                }
                else {
                    Logger.d("CountDown tick");
                    toast.show();
                }
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Back always closes the notification and consumes the key.
     */
    private boolean onBackPressed() {
        dismiss();
        return true;
    }

    /**
     * Returns false when neither button has focus, so the key goes unhandled.
     */
    private boolean clickFocusedButton() {
        if (this.watchButton.hasFocus()) {
            this.watchButton.performClick();
            return true;
        }
        if (this.dismissButton.hasFocus()) {
            this.dismissButton.performClick();
            return true;
        }
        return false;
    }

    /**
     * Back or B dismisses; A and the centre and enter keys click the focused button; up and right
     * move toward Watch; down and left move toward Dismiss. Any other key returns false.
     */
    private boolean handleKey(final int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_B:
                return onBackPressed();
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                return clickFocusedButton();
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
                // focus previous button
                return focusPrevious();
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
                // focus next button
                return focusNext();
            default:
        }
        return false;
    }

    /**
     * From Watch, focus moves to Dismiss; on Dismiss the key is consumed with no change; with
     * nothing focused, Watch gains focus.
     */
    private boolean focusNext() {
        if (this.watchButton.hasFocus()) {
            return requestButtonFocus(this.dismissButton);
        }
        else if (this.dismissButton.hasFocus()) {
            return true;
        }
        return requestButtonFocus(this.watchButton);
    }

    /**
     * From Dismiss, focus returns to Watch; from Watch, focus is cleared and neither button is
     * focused; with nothing focused, the key is not handled.
     */
    private boolean focusPrevious() {
        if (this.watchButton.hasFocus()) {
            this.watchButton.clearFocus();
            return true;
        }
        else if (this.dismissButton.hasFocus()) {
            return requestButtonFocus(this.watchButton);
        }
        return false;
    }

    /**
     * Starts playback of the media before dismiss sets it to null, then opens the detail screen;
     * NEW_TASK allows the start from a context that may not be an activity.
     */
    private void onWatchClick(final View view) {
        final Context context = AppContextHolder.getAppContext();
        PlaybackManager.getInstance().playSingle(this.media);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        dismiss();
    }

    private void onDismissClick(final View view) {
        dismiss();
    }

    private static void onWatchFocusChange(final View button, final boolean hasFocus) {
        Logger.d("Watch has focus %b", hasFocus);
    }

    private static void onDismissFocusChange(final View button, final boolean hasFocus) {
        Logger.d("Dismiss has focus %b", hasFocus);
    }

    /**
     * An exception from one listener is logged and the loop goes on, so the remaining listeners
     * still hear the event.
     */
    private void notifyListeners(final boolean show) {
        for (final NotificationListener listener : this.listeners) {
            try {
                if (show) {
                    listener.onShow(this);
                }
                else {
                    listener.onHide(this);
                }
            }
            catch (Exception e) {
                Logger.e(e, "Unknown error from listener");
            }
        }
    }

    /**
     * Makes the button focusable, in touch mode too, since requestFocus fails on a view that is
     * not focusable; returns whether focus was taken.
     */
    private boolean requestButtonFocus(final Button button) {
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        return button.requestFocus();
    }

    /**
     * True only while pendingTarget holds a request that is still running.
     */
    private boolean isImageLoading() {
        return this.pendingTarget != null
                && this.pendingTarget.getRequest() != null
                && this.pendingTarget.getRequest().isRunning();
    }

    /**
     * Does nothing after dismiss. Both listener callbacks return false, so Glide still passes the
     * result on to the imageView target.
     */
    public void loadImage() {
        if (this.toast == null) {
            Logger.w("Notification toast already canceled");
            return;
        }
        this.pendingTarget = Glide.with(AppContextHolder.getAppContext())
                .load(this.videoUrl)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {

                    private boolean handleReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                        // Show notification with loaded image
                        show();
                        NewscastNotification.this.pendingTarget = null;
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                        Logger.e(e);
                        // If the image could not be loaded, show notification without image
                        show();
                        NewscastNotification.this.pendingTarget = null;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                        return handleReady(resource, model, target, dataSource, isFirstResource);
                    }
                })
                .into(this.imageView);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    /**
     * Null is ignored; the same listener added twice is notified twice. Returns this for chaining.
     */
    public NewscastNotification addListener(final NotificationListener listener) {
        if (listener != null)
            this.listeners.add(listener);
        return this;

    }

    /**
     * Safe to call repeatedly in the sense that after the first call the timer and toast are null,
     * so onHide is sent at most once per notification. Listeners hear onHide before they are
     * cleared, and the media is dropped last.
     */
    public void dismiss() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (isImageLoading()) {
            Glide.with(this.imageView.getContext())
                    .clear(this.pendingTarget);
        }
        if (this.toast != null) {
            this.toast.cancel();
            this.toast = null;
            notifyListeners(false);
        }
        this.listeners.clear();
        this.media = null;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        // Only key-down events act, so one press is not handled twice; key-up events go unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        return handleKey(keyCode);
    }

    /**
     * Stores the image model only; nothing is loaded until loadImage.
     */
    public NewscastNotification setVideoUrl(final String url) {
        this.videoUrl = url;
        return this;
    }

    public NewscastNotification setBodyText(final CharSequence bodyText) {
        this.textView.setText(bodyText);
        return this;
    }

    public NewscastNotification setTimeText(final CharSequence timeText) {
        this.timeView.setText(timeText);
        return this;
    }

    public NewscastNotification setTitleText(final CharSequence titleText) {
        this.titleView.setText(titleText);
        return this;
    }

    /**
     * Notification listener
     */
    public interface NotificationListener {
        void onShow(final NewscastNotification notification);
        void onHide(final NewscastNotification notification);
    }
}
