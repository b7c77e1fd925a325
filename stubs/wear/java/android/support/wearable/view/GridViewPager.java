/*
 * Stand-in for GridViewPager of the wearable support library (com.google.android.support:wearable),
 * which no registry serves. Shows one page (fragment) of a FragmentGridPagerAdapter at a time; a
 * horizontal fling moves to the next or previous column, a vertical one to the next or previous row.
 * Pages are made when first shown and kept until the adapter changes.
 */
package android.support.wearable.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class GridViewPager extends FrameLayout {

    /**
     * Only page selection is reported here, whereas the library's listener also receives scroll
     * offsets and scroll-state changes.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int row, int column);
    }

    private FragmentGridPagerAdapter mAdapter;
    private OnPageChangeListener mOnPageChangeListener;
    private final Map<Point, Fragment> mPages = new HashMap<>();
    private final Point mCurrent = new Point();
    private final GestureDetector mGestures;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setCurrentItem(mCurrent.y, mCurrent.x + (velocityX < 0 ? 1 : -1));
                } else {
                    setCurrentItem(mCurrent.y + (velocityY < 0 ? 1 : -1), 0);
                }
                return true;
            }
        });
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        if (mAdapter != null) {
            for (Fragment page : mPages.values()) {
                mAdapter.destroyItem(page);
            }
        }
        mPages.clear();
        mAdapter = adapter;
        mCurrent.set(-1, -1);
        setCurrentItem(0, 0);
    }

    public FragmentGridPagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /** The current page as (x = column, y = row). */
    public Point getCurrentItem() {
        return new Point(mCurrent);
    }

    public void setCurrentItem(int row, int column) {
        if (mAdapter == null || row < 0 || row >= mAdapter.getRowCount()
                || column < 0 || column >= mAdapter.getColumnCount(row)
                || (mCurrent.y == row && mCurrent.x == column)) {
            return;
        }
        mCurrent.set(column, row);
        // Pages made here are never dropped when the current page moves, whereas the library
        // destroys pages beyond its offscreen page count.
        if (!mPages.containsKey(mCurrent)) {
            mPages.put(new Point(mCurrent), mAdapter.instantiateItem(this, row, column));
        }
        for (Map.Entry<Point, Fragment> page : mPages.entrySet()) {
            if (page.getValue().getView() != null) {
                page.getValue().getView().setVisibility(page.getKey().equals(mCurrent) ? VISIBLE : GONE);
            }
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(row, column);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // watches the gesture; a fling that changes the page leaves the touched child a cancel
        return mGestures.onTouchEvent(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event);
    }
}
