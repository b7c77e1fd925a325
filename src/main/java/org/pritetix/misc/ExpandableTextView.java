/*
 * Text view whose height animates between a collapsed size, limited by its XML max lines, and the
 * full text height. collapsedMaxLines is read once when the object is built, and if it is negative
 * both collapse() and expand() return false without acting. Each call cancels a running animation
 * and measures both heights by changing max lines. It then animates the height in pixels, scaling
 * the duration by the distance left. At the end the layout height goes back to WRAP_CONTENT and
 * max lines to the final limit.
 */
package org.pritetix.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import org.pritetix.en.R;

import org.pritetix.view.CustomFontType;

public class ExpandableTextView extends AppCompatTextView {
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_COLLAPSING = 1;
    private static final int STATE_EXPANDING = 2;
    private static final int STATE_EXPANDED = 3;

    /**
     * Starts at 0, STATE_COLLAPSED.
     */
    private int state;
    private long animationDuration = 400;
    private ValueAnimator animator;
    /**
     * Field initializers run after the superclass constructor, so this holds the max lines already
     * applied from the XML attributes.
     */
    private final int collapsedMaxLines = getMaxLines();

    private TimeInterpolator expandInterpolator = new AccelerateDecelerateInterpolator();
    private TimeInterpolator collapseInterpolator = new AccelerateDecelerateInterpolator();

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0);
        try {
            // Styleable index 0, defaulting to 2, selects a CustomFontType whose typeface is
            // applied.
            int typefaceValue = a.getInteger(0, 2);
            setTypeface(CustomFontType.fromValue(typefaceValue).getTypeface());
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns the current animated height in px, or null if idle. Cancelling also runs the old end
     * listener, so callers set their new state only after this returns.
     */
    private Integer cancelAnimation() {
        Integer height;
        if (animator != null) {
            height = (int) animator.getAnimatedValue();
            animator.cancel();
            clearAnimation();
        } else {
            height = null;
        }
        return height;
    }

    private long computeDuration(Integer fromHeight, int currentHeight, int targetHeight) {
        if (fromHeight == null) {
            return animationDuration;
        } else {
            // Scales by the share of the full distance still to go. Expanding from 100 to 300 px
            // and interrupted at 200 gives |300-200| / |100-300| = 0.5, so 200 ms of the default
            // 400.
            float fraction = Math.abs((float) (targetHeight - fromHeight) / (currentHeight - targetHeight));
            return (long) (animationDuration * fraction);
        }
    }

    private void applyCollapseFrame(ValueAnimator va) {
        int value = (int) va.getAnimatedValue();
        setHeight(value);
    }

    private void applyExpandFrame(ValueAnimator va) {
        int value = (int) va.getAnimatedValue();
        setHeight(value);
    }

    /**
     * Callers measure this height first and the expanded height last, which leaves max lines
     * unlimited so all the text is drawn while the height animates.
     */
    private int getCollapsedHeight() {
        setMaxLines(collapsedMaxLines);
        // Reuses the width from the last measure pass, so only the height differs between the two
        // measurements.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private int getExpandedHeight() {
        setMaxLines(Integer.MAX_VALUE);
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private boolean isExpandedState() {
        return state == STATE_EXPANDED || state == STATE_EXPANDING;
    }

    private boolean isCollapsedState() {
        return state == STATE_COLLAPSED || state == STATE_COLLAPSING;
    }

    @SuppressWarnings("unused")
    public boolean collapse() {
        if (collapsedMaxLines < 0) {
            return false;
        }
        if (!isExpandedState()) {
            return false;
        }
        Integer fromHeight = cancelAnimation();
        state = STATE_COLLAPSING;

        int collapsedHeight = getCollapsedHeight();
        int currentHeight = getExpandedHeight();

        // Starts from the full height unless an expansion was interrupted, in which case it starts
        // from its current pixel height.
        int fromHeightNumber = fromHeight == null ? currentHeight : fromHeight;
        int targetHeight = collapsedHeight;
        animator = ValueAnimator.ofInt(fromHeightNumber, targetHeight);
        animator.addUpdateListener(a -> applyCollapseFrame(a));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The line limit comes back only once the height has finished shrinking.
                setMaxLines(collapsedMaxLines);

                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
                state = STATE_COLLAPSED;
                animator = null;
            }
        });
        animator.setInterpolator(collapseInterpolator);
        // The expanded height marks the start of the full distance: collapsing from 300 to 100 px
        // and starting at 250 takes 0.75 of the duration.
        animator.setDuration(computeDuration(fromHeight, currentHeight, targetHeight));
        animator.start();
        return true;
    }

    @SuppressWarnings("unused")
    public boolean expand() {
        if (collapsedMaxLines < 0) {
            return false;
        }
        if (!isCollapsedState()) {
            return false;
        }
        Integer fromHeight = cancelAnimation();
        state = STATE_EXPANDING;

        int collapsedHeight = getCollapsedHeight();
        int currentHeight = getExpandedHeight();

        // Starts from the collapsed height unless a collapse was interrupted.
        int fromHeightNumber = fromHeight == null ? collapsedHeight : fromHeight;
        int targetHeight = currentHeight;
        animator = ValueAnimator.ofInt(fromHeightNumber, targetHeight);
        animator.addUpdateListener(a -> applyExpandFrame(a));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the max and min height limits along with the line limit, so the expanded
                // view can wrap all its text.
                setMaxHeight(Integer.MAX_VALUE);
                setMinHeight(0);
                setMaxLines(Integer.MAX_VALUE);
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(lp);
                state = STATE_EXPANDED;
                animator = null;
            }
        });
        animator.setInterpolator(expandInterpolator);
        animator.setDuration(computeDuration(fromHeight, collapsedHeight, currentHeight));
        animator.start();
        return true;
    }

    public TimeInterpolator getCollapseInterpolator() {
        return collapseInterpolator;
    }

    public TimeInterpolator getExpandInterpolator() {
        return expandInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        // with zero collapsed lines the collapsed view takes no height at all
        if (collapsedMaxLines == 0 && (state == STATE_COLLAPSED || state == STATE_COLLAPSING)) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setCollapseInterpolator(TimeInterpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    public void setExpandInterpolator(TimeInterpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    /**
     * Uses the same interpolator for both directions.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.expandInterpolator = interpolator;
        this.collapseInterpolator = interpolator;
    }
}
