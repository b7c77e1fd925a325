/*
 * Stand-in for BoxInsetLayout of the Wear UI support library (com.android.support:wear), which no
 * registry serves. A FrameLayout that, on a round screen, keeps its content inside the square that fits
 * in the circle; on a square screen it is a plain FrameLayout.
 */
package android.support.wear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {

    /** (1 - 1/sqrt(2)) / 2: the margin between a circle and its inscribed square, per side. */
    private static final float BOX_FACTOR = 0.146467f;

    public BoxInsetLayout(Context context) {
        super(context);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Boxes every child by overwriting this layout's padding, whereas the library boxes only
        // the edges that each child's layout_boxedEdges attribute names.
        if (getResources().getConfiguration().isScreenRound()) {
            int inset = (int) (BOX_FACTOR * Math.min(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec)));
            setPadding(inset, inset, inset, inset);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
