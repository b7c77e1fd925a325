/*
 * Abstract base for media blocks, mapping the Gallery, Image, Audio and Video item types to their
 * subclasses. fromSource serves parcel restore and getClass serves JSON parsing, so both switches
 * have to list the same cases. This level adds no parcelled fields of its own.
 */
package org.pritetix.model.entity.articlecontent;

import android.os.Parcel;

import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaAudio;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaGallery;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaImage;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaVideo;

public abstract class ArticleContentMedia extends ArticleContentItem
{
    /**
     * Any other itemType returns ArticleContentUnsupported without reading from the parcel, and
     * CREATOR then skips past the pair.
     */
    public static ArticleContentItem fromSource(String itemType, Parcel in) {
        switch (itemType) {
            case "Gallery": return new ArticleContentMediaGallery(in);
            case "Image": return new ArticleContentMediaImage(in);
            case "Audio": return new ArticleContentMediaAudio(in);
            case "Video": return new ArticleContentMediaVideo(in);
            default: return new ArticleContentUnsupported();
        }
    }

    public static Class<?> getClass(String itemType) {
        switch (itemType) {
            case "Gallery": return ArticleContentMediaGallery.class;
            case "Image": return ArticleContentMediaImage.class;
            case "Audio": return ArticleContentMediaAudio.class;
            case "Video": return ArticleContentMediaVideo.class;
            default: return ArticleContentUnsupported.class;
        }
    }

    protected ArticleContentMedia(Parcel in) {
        super(in);
    }

    public ArticleContentMedia() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
