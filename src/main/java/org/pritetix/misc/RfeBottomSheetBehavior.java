/*
 * Coordinator behaviour that keeps a view lifted just above a BottomNavigationView and moves it
 * with the bar as the bar slides. Other dependencies fall through to the default behaviour.
 */
package org.pritetix.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.UiUtils;

public class RfeBottomSheetBehavior<T extends View> extends CoordinatorLayout.Behavior<T> {

    private boolean translateWithNav = true;

    public RfeBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, T child, View dependency) {
        return dependency instanceof BottomNavigationView || super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, T child, View dependency) {
        if (dependency instanceof BottomNavigationView) {
            if (translateWithNav) {
                // The offset is the bar's translation minus its height plus 5dp, capped at 0. With
                // a 56px bar at rest and 5dp = 15px, this gives -41px. Once the bar slides 56px
                // down, the result is 15, which is capped to 0.
                child.setTranslationY(Math.min(dependency.getTranslationY() - dependency.getHeight() + UiUtils.dpToPx(AppContextHolder.getAppContext(), 5.0F), 0));
            }
            // Returns false because only translation changed, not the child's size or position.
            return false;
        } else {
            return super.onDependentViewChanged(parent, child, dependency);
        }
    }
}
