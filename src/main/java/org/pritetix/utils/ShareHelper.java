/*
 * Builds share URLs for articles and media from the host of their service URL, and hands them, or
 * plain text, to the system share chooser. Each entry point records the shared item in a static
 * field. startShareIntent then reports it to analytics through trackShare and clears all three
 * fields, so each share is counted once.
 */
package org.pritetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.pritetix.en.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;

public abstract class ShareHelper {
    private static Article sharedArticle;
    private static Media sharedMedia;
    private static String sharedText;

    public static void shareArticle(Activity activity, Article article) {
        if (article == null) return;
        sharedArticle = article;
        Uri uri = Uri.parse(article.getService().getServiceUrl());
        // Only the scheme and host of the service URL are kept, so its path, port and query are
        // dropped; an article with id 7 ends in /a/7.html.
        String shareUrl = uri.getScheme() + "://" + uri.getHost() + "/a/" + article.getId() + ".html";

        startShareIntent(activity, shareUrl, article.getTitle());
    }

    public static void shareMedia(Activity activity, Media media) {
        if (media == null) return;

        sharedMedia = media;
        Uri uri = Uri.parse(media.getService().getServiceUrl());
        String shareUrl = uri.getScheme() + "://" + uri.getHost() + "/a/" + media.getIdForSharing() + ".html";

        startShareIntent(activity, shareUrl, media.getTitle());
    }

    public static void shareText(Activity activity, String text) {
        sharedText = text;
        startShareIntent(activity, text, AppContextHolder.getString(R.string.app_name));
    }

    public static void startShareIntent(Context context, String shareText, String title) {
        // Tracking runs before the chooser opens, so a cancelled share still counts; a direct call
        // with no field set reports nothing.
        trackShare(AnalyticsHelper.SharePlatform.other);

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(Intent.createChooser(intent, null));
    }

    private static void trackShare(AnalyticsHelper.SharePlatform platform) {
        if (sharedArticle != null) {
            AnalyticsHelper.shareArticle(sharedArticle, platform);
        }
        if (sharedMedia != null) {
            AnalyticsHelper.shareMedia(sharedMedia, platform);
        }
        if (sharedText != null) {
            AnalyticsHelper.shareText(platform);
        }

        sharedArticle = null;
        sharedMedia = null;
        sharedText = null;
    }
}
