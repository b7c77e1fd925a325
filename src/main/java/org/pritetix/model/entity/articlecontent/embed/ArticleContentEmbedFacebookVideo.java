/*
 * A Facebook video embed that uses its stored source string directly as the embed HTML.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

public class ArticleContentEmbedFacebookVideo extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedFacebookVideo(Parcel source) {
        super(source);
    }

    @Override
    protected String getHtml() {
        return getSource();
    }
}
