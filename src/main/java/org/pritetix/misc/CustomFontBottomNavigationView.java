/*
 * Bottom navigation bar that reapplies a bold font to its views after every layout pass. The font
 * comes from the preselected primary region services on the first layout and is then cached in the
 * field. In the layout editor, where isInEditMode is true, the step is skipped.
 */
package org.pritetix.misc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.content.PrimaryRegionServices;

import org.pritetix.utils.UiUtils;

public class CustomFontBottomNavigationView extends BottomNavigationView {
    private Typeface typeface;

    public CustomFontBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!isInEditMode()) {
            if (typeface == null)
                typeface = PrimaryRegionServices.getPreselectedPrimary().getSecondaryBoldFont();
            UiUtils.applyTypeface(this, typeface);
        }
    }
}
