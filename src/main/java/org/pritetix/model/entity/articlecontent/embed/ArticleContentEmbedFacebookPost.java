/*
 * Wraps the Facebook post embed HTML from the inherited getHtml so its iframe gets frameborder and
 * scrolling attributes and fills the available width.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

public class ArticleContentEmbedFacebookPost extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedFacebookPost(Parcel source) {
        super(source);
    }

    @Override
    protected String getHtml() {
        String url = super.getHtml();

        return url.replace("<iframe ", "<iframe frameborder=\"0\" scrolling=\"no\"")
                .replaceAll("width=\"...\"", "width=\"100%\"");
    }
}
