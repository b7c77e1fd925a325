/*
 * Gives Instagram embeds their own type while reading from a parcel just as the infographics embed
 * does.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

/** Instagram embed, shown like the other infographics embeds. */
public class ArticleContentEmbedInstagram extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedInstagram(Parcel source) {
        super(source);
    }
}
