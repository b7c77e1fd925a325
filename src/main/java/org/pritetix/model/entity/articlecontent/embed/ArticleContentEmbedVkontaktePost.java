/*
 * A VK post embed whose HTML is its stored source, which loadEmbed then hands to the web view as a
 * URL to open.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;
import android.webkit.WebView;

public class ArticleContentEmbedVkontaktePost extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedVkontaktePost(Parcel source) {
        super(source);
    }

    @Override
    protected String getHtml() {
        return getSource();
    }

    @Override
    protected void loadEmbed(WebView webView, String html) {
        webView.loadUrl(html);
    }
}
