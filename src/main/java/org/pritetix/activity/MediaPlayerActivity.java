/*
 * Shows the player fragment for the service repository's current item full-screen, over a dark
 * background, and lets the user swipe it down to close. dispatchTouchEvent sees every touch before
 * the children. A downward stroke that starts on the artwork takes over the gesture, moves the
 * root view and fades the background in step. A release past a third of the screen height animates
 * the view off-screen and finishes; otherwise the view springs back. The public static isResumed
 * flag mirrors onResume and onPause.
 */
package org.pritetix.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.ui.base.MediaBaseActivity;
import app.ui.base2.BaseMvvmActivity;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;

import ui.player.MediaPlayerFragment;

public class MediaPlayerActivity extends MediaBaseActivity {

    /**
     * Static, so it reflects whichever instance last resumed or paused.
     */
    public static boolean isResumed = false;

    private Point screenSize;
    private View draggableView;
    private ColorDrawable backgroundDrawable;
    private MediaPlayerFragment playerFragment;
    /**
     * Pointer position at ACTION_DOWN, reset to 0 on release; drag offsets are measured from here.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    private boolean isDragging = false;

    @Override
    protected int getFragmentContainerId() {
        return io.paperdb.R.id.content;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MediaPlayerActivity.class);
    }

    @Override
    public boolean isMiniPlayerPresent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (android.os.Build.VERSION.SDK_INT == 26)
            overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window feature and flags are set before super.onCreate; FLAG_LAYOUT_NO_LIMITS lets
        // the content extend under the system bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);

        if ((toolbar = findViewById(R.id.toolbar)) != null)
            toolbar.setVisibility(View.GONE);
        // Without a current item there is nothing to play, so the activity closes before adding
        // the fragment.
        if (RfeApplication.getInstance().getServiceRepo().getCurrentItem() == null) {
            finish();
            return;
        }
        playerFragment = MediaPlayerFragment.newInstance(((Media) RfeApplication.getInstance().getServiceRepo().getCurrentItem()).isAudio());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(getFragmentContainerId(), playerFragment, MediaPlayerFragment.class.getSimpleName())
                .commit();
        // The screen height drives the dismiss threshold, the dismiss animation target and the
        // alpha mapping.
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setLightStatusBar();
        // Starts fully transparent; updateBackgroundAlpha sets it from the view position during
        // drags.
        backgroundDrawable = new ColorDrawable(Color.argb(224, 0, 0, 0));
        backgroundDrawable.setAlpha(0);
        getWindow().setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        draggableView = findViewById(R.id.root);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isHandled = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging, every move continues the drag; otherwise a move starts one only
                // if it is vertical and began on the artwork.
                if (isDragging || isVerticalGesture(touchDownX, touchDownY, ev) && canStartDrag()) {
                    if (!isDragging) {
                        isDragging = true;

                        // Cancel the gesture for the children once the drag takes over
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                    }

                    // The offset from the touch-down point is clamped so the view never rises
                    // above its start: down at 300 and a move to 250 gives -50, so y stays 0.
                    float newY = ev.getY() - touchDownY;
                    draggableView.setY(newY < 0 ? 0 : newY);

                    updateBackgroundAlpha();

                    isHandled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;

                    // On a 1920-pixel-tall screen, a release 700 pixels below the start exceeds
                    // 640 and dismisses; a release at 600 springs back over 100 ms.
                    if (shouldDismiss(ev.getY() - touchDownY)) {
                        animateDismiss();
                    } else {
                        ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(draggableView, "y", draggableView.getY(), 0);
                        dismissAnimator.setDuration(100);
                        dismissAnimator.start();
                    }

                    isHandled = true;
                }

                touchDownX = 0;
                touchDownY = 0;
                break;
        }

        // Events handled by the drag are consumed here and never reach the children.
        return isHandled || super.dispatchTouchEvent(ev);
    }

    /**
     * A stroke counts only if it drifted at most 10 pixels sideways and moved more than 10 pixels
     * down; upward strokes never count.
     */
    private boolean isVerticalGesture(float touchDownX, float touchDownY, MotionEvent event) {
        if (Math.abs(touchDownX - event.getX()) > 10f) {
            return false;
        }

        if ((event.getY() - touchDownY) > 10f) {
            return true;
        }

        return false;
    }

    private boolean canStartDrag() {
        // With no player fragment any touch may drag; otherwise only a touch that went down on the
        // artwork.
        return playerFragment == null || playerFragment.isTouchInArtwork(touchDownX, touchDownY);
    }

    private boolean shouldDismiss(float y) {
        // screenSize.y / 3 is integer division, so a height of 1000 gives a threshold of 333.
        return y > screenSize.y / 3;
    }

    private void animateDismiss() {
        ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(draggableView, "y", draggableView.getY(), screenSize.y);
        dismissAnimator.setDuration(100);
        dismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                draggableView.setY(screenSize.y);
                updateBackgroundAlpha();
                // finish runs only when the animation ends; a cancel just refreshes the
                // background.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                updateBackgroundAlpha();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        dismissAnimator.addUpdateListener(this::onDismissAnimationUpdate);
        dismissAnimator.start();
    }

    private void onDismissAnimationUpdate(ValueAnimator valueAnimator) {
        updateBackgroundAlpha();
    }

    private void updateBackgroundAlpha() {
        // Maps position to opacity: at y 0 alpha is 255; at 960 on a 1920 screen it is 255 minus
        // 127, which is 128; at the bottom it is 0.
        int alpha = (int) ((draggableView.getY() / (float) screenSize.y) * 255f);
        backgroundDrawable.setAlpha(255 - alpha);
    }

    @Override
    protected void onResume() {
        // The fragment's toolbar screen is copied before super.onResume.
        if (getCurrentFragment() != null) {
            toolbarConfig = ((BaseMvvmActivity) getCurrentFragment()).getToolbarScreen();
        }
        super.onResume();
        isResumed = true;
    }
}
