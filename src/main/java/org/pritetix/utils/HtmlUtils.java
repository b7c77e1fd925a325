/*
 * Parses HTML into styled Spanned text using compact mode; null input returns null.
 */
package org.pritetix.utils;

import android.text.Html;
import android.text.Spanned;

public abstract class HtmlUtils {
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return null;
        }

        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }
}
