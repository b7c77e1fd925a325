/*
 * Gives these embeds their own type; parcel reading is left entirely to the infographics embed.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

/** X (Twitter) embed, shown like the other infographics embeds. */
public class ArticleContentEmbedTwitter extends ArticleContentEmbedInfographics {

    public ArticleContentEmbedTwitter(Parcel source) {
        super(source);
    }
}
