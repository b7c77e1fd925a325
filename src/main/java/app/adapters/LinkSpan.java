/*
 * Handles taps on links in article text. The URL is parsed, and a link that resolves to an article
 * is shown in the app through the holder's listener; otherwise the listener starts an ACTION_VIEW
 * intent for it. A URL without a path is ignored.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import org.pritetix.model.entity.Article;
import org.pritetix.utils.ArticleUtils;

class LinkSpan extends ClickableSpan {
    final URLSpan span;
    final ArticleDetailAdapter.TextViewHolder holder;

    LinkSpan(ArticleDetailAdapter.TextViewHolder holder, URLSpan span) {
        this.holder = holder;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(this.span.getURL());
        if (uri == null || uri.getPath() == null) {
            return;
        }

        Article foundArticle = ArticleUtils.fromUri(uri);
        if (foundArticle != null) {
            this.holder.listener.showRelatedArticle(foundArticle);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            this.holder.listener.startActivity(i);
        }
    }
}
