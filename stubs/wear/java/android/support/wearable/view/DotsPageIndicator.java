/*
 * Stand-in for DotsPageIndicator of the wearable support library (com.google.android.support:wearable),
 * which no registry serves. Draws one dot per column of the pager's current row, the current column's
 * dot filled white, the others grey.
 */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View implements GridViewPager.OnPageChangeListener {

    private final float mDotRadius;
    private final float mDotSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridViewPager mPager;
    private int mRow;
    private int mColumn;

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius, spacing and colors are fixed here and any dot attributes in attrs are ignored;
        // the dots also never fade out when idle, unlike the library's indicator, which reads
        // these attributes and can fade.
        float density = getResources().getDisplayMetrics().density;
        mDotRadius = 3 * density;
        mDotSpacing = 10 * density;
    }

    public void setPager(GridViewPager pager) {
        mPager = pager;
        pager.setOnPageChangeListener(this);
        onPageSelected(pager.getCurrentItem().y, pager.getCurrentItem().x);
    }

    @Override
    public void onPageSelected(int row, int column) {
        mRow = row;
        mColumn = column;
        requestLayout();
        invalidate();
    }

    private int getDotCount() {
        return mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getColumnCount(mRow);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize((int) (getDotCount() * mDotSpacing), widthMeasureSpec),
                resolveSize((int) (2 * mDotRadius + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getDotCount();
        float left = (getWidth() - count * mDotSpacing) / 2 + mDotSpacing / 2;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mColumn ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(left + i * mDotSpacing, getHeight() / 2f, mDotRadius, mPaint);
        }
    }
}
