/*
 * Adds no behaviour to GridViewPager. It only exposes the two constructors; the one taking an
 * AttributeSet is the one used when the pager is inflated from a layout.
 */
package org.pritetix.wear.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.view.GridViewPager;
import android.util.AttributeSet;

/**
 * The watch's pager of article pages: a {@link GridViewPager} whose pages are the fragments of an
 * {@link org.pritetix.wear.adapter.ArticlePagerAdapter}.
 */
public class FragmentViewPager extends GridViewPager {

    public FragmentViewPager(@NonNull final Context context) {
        super(context);
    }

    public FragmentViewPager(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }
}
