/*
 * Gives Soundcloud embeds their own type; the parcel constructor hands everything to
 * ArticleContentEmbed and adds no fields.
 */
package org.pritetix.model.entity.articlecontent.embed;

import android.os.Parcel;

import org.pritetix.model.entity.articlecontent.ArticleContentEmbed;

/** Soundcloud embed: an external-media item shown from its HTML. */
public class ArticleContentEmbedSoundcloud extends ArticleContentEmbed {

    public ArticleContentEmbedSoundcloud(Parcel source) {
        super(source);
    }
}
