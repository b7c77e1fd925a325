/*
 * Passes interception to ViewPager and changes only the case where it throws.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the photo gallery. A pinch on a zoomable page can hand it a pointer index that is
 * already gone; that gesture is then not intercepted instead of crashing.
 */
public class InterceptingViewPager extends ViewPager {

    public InterceptingViewPager(Context context) {
        super(context);
    }

    public InterceptingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
