/*
 * Linear layout that expands and collapses by animating its own height and alpha between zero and
 * its measured full height. It starts GONE and collapsed. expand() and collapse() act only from
 * the opposite state, and each cancels any running animation first and continues from its current
 * fraction. When an expansion ends, the height goes back to WRAP_CONTENT; when a collapse ends,
 * the view is GONE again.
 */
package org.pritetix.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_COLLAPSING = 1;
    private static final int STATE_EXPANDING = 2;
    private static final int STATE_EXPANDED = 3;

    /**
     * Starts at 0, STATE_COLLAPSED, matching the GONE visibility set in the constructor.
     */
    private int state;
    private long duration = 400;
    private ValueAnimator animator;
    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(GONE);
    }

    private boolean isExpandedState() {
        return state == STATE_EXPANDED || state == STATE_EXPANDING;
    }

    private boolean isCollapsedState() {
        return state == STATE_COLLAPSED || state == STATE_COLLAPSING;
    }

    private int getExpandedHeight() {
        // Width is fixed to the parent's current width and height is unbounded, so the result is
        // the full content height at that width.
        measure(MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /**
     * Returns the animated fraction at the moment of cancelling, or null if nothing was running.
     * Cancelling also runs the old animator's end listener, which resets state, visibility and
     * animator. For that reason callers set their own state only after this call.
     */
    private Float cancelAnimation() {
        Float fraction;
        if (animator != null) {
            fraction = (float) animator.getAnimatedValue();
            animator.cancel();
            clearAnimation();
        } else {
            fraction = null;
        }
        return fraction;
    }

    private void applyCollapseFrame(int expandedHeight, ValueAnimator animation) {
        final float fraction = (float) animation.getAnimatedValue();
        // Height and alpha both follow the fraction: 0.5 of a 200 px height gives 100 px at half
        // opacity.
        setHeight((int) (expandedHeight * fraction));
        setAlpha(fraction);
    }

    private void applyExpandFrame(int expandedHeight, ValueAnimator animation) {
        final float fraction = (float) animation.getAnimatedValue();
        setHeight((int) (expandedHeight * fraction));
        setAlpha(fraction);
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    @SuppressWarnings("unused")
    public void collapse() {
        if (isExpandedState()) {
            Float fraction = cancelAnimation();
            state = STATE_COLLAPSING;
            setVisibility(VISIBLE);
            int expandedHeight = getExpandedHeight();
            // Starts from full height, unless an expansion was interrupted, in which case it
            // continues from that fraction.
            float from = fraction == null ? 1.0f : fraction;
            animator = ValueAnimator.ofFloat(from, 0.0f);
            animator.addUpdateListener(a -> applyCollapseFrame(expandedHeight, a));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                    state = STATE_COLLAPSED;
                    animator = null;
                }
            });
            animator.setInterpolator(collapseInterpolator);
            // Duration scales with the distance left: collapsing from 0.3 with the default 400 ms
            // takes 120 ms.
            animator.setDuration(fraction == null ? duration : (long) (fraction * duration));
            animator.start();
        }
    }

    @SuppressWarnings("unused")
    public void expand() {
        if (isCollapsedState()) {
            Float fraction = cancelAnimation();
            state = STATE_EXPANDING;
            setVisibility(VISIBLE);
            int expandedHeight = getExpandedHeight();
            float from = fraction == null ? 0.0f : fraction;
            animator = ValueAnimator.ofFloat(from, 1.0f);
            animator.addUpdateListener(a -> applyExpandFrame(expandedHeight, a));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(VISIBLE);
                    setMinimumHeight(0);
                    // WRAP_CONTENT instead of the measured pixel height lets the layout follow
                    // later content changes.
                    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    setAlpha(1.0f);
                    state = STATE_EXPANDED;
                    animator = null;
                }
            });
            animator.setInterpolator(expandInterpolator);
            // Expanding from 0.3 covers the remaining 0.7, so it takes 280 ms of the default 400.
            animator.setDuration(fraction == null ? duration : (long) ((1f - fraction) * duration));
            animator.start();
        }
    }
}
