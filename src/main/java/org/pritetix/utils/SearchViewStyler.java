/*
 * Used as from(view).withColor(c).apply(); nothing changes on screen until apply runs, and apply
 * can be called again after a new colour.
 */
package org.pritetix.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

/**
 * Colours a SearchView's query text, hint and icons in one colour; the hint is drawn half
 * transparent.
 */
public class SearchViewStyler {
    private final SearchView searchView;
    /**
     * Starts at 0, a fully transparent colour, so apply without withColor makes the text and icons
     * invisible.
     */
    private int color;

    private SearchViewStyler(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SearchViewStyler from(SearchView searchView) {
        return new SearchViewStyler(searchView);
    }

    public SearchViewStyler withColor(@ColorInt int color) {
        this.color = color;
        return this;
    }

    public void apply() {
        View text = findPlatformView("search_src_text");
        if (text instanceof TextView) {
            ((TextView) text).setTextColor(color);
            ((TextView) text).setHintTextColor(ColorUtils.setAlphaComponent(color, 0x80));
        }
        for (String icon : new String[] {"search_mag_icon", "search_close_btn", "search_button"}) {
            View view = findPlatformView(icon);
            if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(color);
            }
        }
    }

    private View findPlatformView(String name) {
        int id = searchView.getResources().getIdentifier(name, "id", "android");
        // getIdentifier returns 0 when the platform has no such id; returning null then lets the
        // instanceof checks in apply skip that view.
        return id == 0 ? null : searchView.findViewById(id);
    }
}
