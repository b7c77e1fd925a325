/*
 * Gives Youtube embeds a type of their own; reading from a parcel is left wholly to
 * ArticleContentEmbed, with no fields added.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

/** Youtube embed: an external-media item shown from its HTML. */
public class ArticleContentEmbedYoutube extends ArticleContentEmbed {

    public ArticleContentEmbedYoutube(Parcel source) {
        super(source);
    }
}
