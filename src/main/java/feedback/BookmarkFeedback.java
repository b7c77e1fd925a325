/*
 * Shows a short toast with the bookmarked string. The private constructor leaves the static show
 * as the only entry point.
 */
package feedback;

import android.app.Activity;
import android.widget.Toast;

import org.pritetix.en.R;

/**
 * Confirms to the user that an item was bookmarked.
 */
public final class BookmarkFeedback {

    private BookmarkFeedback() {
    }

    public static void show(Activity activity) {
        Toast.makeText(activity, R.string.bookmarked, Toast.LENGTH_SHORT).show();
    }
}
