/*
 * Sends one in-app broadcast with a fixed action; only receivers registered with the same
 * LocalBroadcastManager for that exact action get it.
 */
package ud;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the bookmark lists to reload; they listen for the local "refresh-bookmarks" broadcast.
 */
public final class BookmarkRefresher {

    private BookmarkRefresher() {
    }

    public static void refresh(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh-bookmarks"));
    }
}
