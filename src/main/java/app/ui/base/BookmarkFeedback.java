/*
 * Shows a short toast with the bookmarked string resource; the activity serves only as the toast's
 * context.
 */
package app.ui.base;

import android.app.Activity;
import android.widget.Toast;

import org.pritetix.en.R;

/**
 * Tells the user that a bookmark has been saved.
 */
public final class BookmarkFeedback {

    private BookmarkFeedback() {
    }

    public static void show(Activity activity) {
        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show();
    }
}
