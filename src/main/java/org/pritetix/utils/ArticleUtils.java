/*
 * Static helpers for articles. They map an article's service to a text direction and fetch strings
 * in the service's own locale. They also build an Article from a link, using the last all-digit
 * path segment as the story ID and the host as the service. Finally, they decide whether an
 * article opens natively, based on the proxy, the user settings and the bookmarks.
 */
package org.pritetix.utils;

import android.content.res.Resources;
import android.net.Uri;

import java.util.NoSuchElementException;

import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.model.entity.Service;

import org.pritetix.utils.proxy.ProxyUtils;

public abstract class ArticleUtils {

    public static int getTextDirection(Article article) {
        final boolean rtl = article.getService() != null && article.getService().isRtl();
        // Gives 1 for right-to-left and 0 otherwise, and an article with no service counts as
        // left-to-right.
        return rtl ? 1 : 0;
    }

    private static Resources getLocalizedResources(ArticleDetail articleDetail) {
        // Expects a detail whose service is non-null, because the locale comes from that service.
        return UiUtils.getLocalizedResources(articleDetail.getService().getServiceIsoLocale());
    }

    public static String getLocalizedString(ArticleDetail article, int stringId) {
        return getLocalizedResources(article).getString(stringId);
    }

    public static Article fromUri(Uri articleUri) {
        if (articleUri == null) {
            return null;
        }
        if (articleUri.getPath() == null) {
            return null;
        }

        try {
            // The ID is parsed before the host lookup, so a bad path fails first, and the catch
            // below turns that failure into null.
            int storyId = parseArticleId(articleUri.getPath());
            final Service service = PrimaryRegionServices.findServiceByHostOrNull(articleUri.getHost());
            if (service == null) {
                return null;
            }
            return new Article(storyId, service.getId(), articleUri.toString());
        } catch (NumberFormatException | NoSuchElementException ignored) {
            return null;
        }
    }

    private static int parseArticleId(String path) {
        // The extension is cut at the last dot only if that dot is after index 0, so
        // "/news/12345.html" becomes "/news/12345", which splits to ["", "news", "12345"].
        int extPosition = path.lastIndexOf(".");

        final String[] parts = (extPosition > 0 ? path.substring(0, extPosition) : path).split("/");

        // Scans from the last segment backwards, so a later numeric segment wins over an earlier
        // one.
        for (int i = parts.length - 1; i >= 0; i--) {
            final String part = parts[i];
            // An empty segment also passes this check, because 0 equals 0, and then parseInt("")
            // throws the "after cleaning" error.
            final String numberInPart = part.replaceAll("\\D+","");

            // Take the last path segment that consists only of digits
            if (part.length() == numberInPart.length()) {
                try {
                    // A digit-only segment too large for an int, such as "99999999999", also lands
                    // in the catch.
                    return Integer.parseInt(part);
                } catch (NumberFormatException e) {
                    throw new NumberFormatException("Trying to parse article ID from path: " + path + " after cleaning: " + part);
                }
            }
        }

        // This is reached when split gives no segments at all, as it does for the path "/".
        throw new NumberFormatException("Trying to parse article ID from path: " + path);
    }

    public static boolean shouldOpenNatively(Article article) {
        // A native-flagged article opens natively only when the proxy allows it, and otherwise it
        // falls through to the checks below.
        if (article.isNativeArticle() && ProxyUtils.allowsNativeArticles()) {
            return true;
        }

        // Otherwise it opens natively only if native reading is not disabled and the article is
        // bookmarked or saved natively.
        return !RfeApplication.getInstance().getSettingsManager().isNativeReadingDisabled() && (BookmarkRepository.isArticleBookmarked(article) || BookmarkRepository.isNativeArticleSaved(article));
    }
}
