/*
 * Abstract base of all article content blocks, parcelled with objectType and itemType first. The
 * shared CREATOR reads that pair, chooses a content family and rewinds so the family's fromSource
 * can rebuild the concrete subclass. Subclasses supply a layout id as view type and an adapter id,
 * and may override preload to do work before display.
 */
package org.pritetix.model.entity.articlecontent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;

public abstract class ArticleContentItem implements Parcelable
{
    public enum ArticleContentType {
        HTML,
        MEDIA,
        EMBED;

        /**
         * Uppercasing with a fixed English locale lets any casing, such as "embed", match EMBED
         * regardless of device locale; an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        public static ArticleContentType fromString(String name) {
            return ArticleContentType.valueOf(name.toUpperCase(Locale.ENGLISH));
        }
    }

    private String objectType;
    private String itemType;

    public ArticleContentItem() {

    }

    /**
     * Subclass Parcel constructors call this first, so the pair is consumed before any subclass
     * fields.
     */
    protected ArticleContentItem(Parcel in)
    {
        this.objectType = in.readString();
        this.itemType = in.readString();
    }

    public abstract int getViewType();

    public abstract int getAdapterId();

    @Override
    public int describeContents() {
        return 0;
    }

    public void preload(Context context) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectType);
        dest.writeString(this.itemType);
    }

    public static final Parcelable.Creator<ArticleContentItem> CREATOR = new Parcelable.Creator<ArticleContentItem>()
    {
        @Override
        public ArticleContentItem createFromParcel(Parcel in) {
            // Keeping both positions lets each branch rewind to the start for fromSource, or jump
            // past the pair when the result is unsupported.
            int start = in.dataPosition();
            String type = in.readString();
            String itemType = in.readString();
            int afterPair = in.dataPosition();

            if (type == null || itemType == null) {
                throw new IllegalStateException("Article content item has unknown type: " + type + " itemType: " + itemType);
            }

            ArticleContentItem.ArticleContentType contentType = ArticleContentType.fromString(type);
            // Each fromSource reads the parcel again from its start, so this must consume exactly
            // what the matching writeToParcel wrote. An unsupported item wrote only the type pair.
            switch (contentType) {
                case HTML:
                    in.setDataPosition(start);
                    return skipUnsupported(ArticleContentHtml.fromSource(itemType, in), in, afterPair);
                case MEDIA:
                    in.setDataPosition(start);
                    return skipUnsupported(ArticleContentMedia.fromSource(itemType, in), in, afterPair);
                case EMBED:
                    // Peeks at the third string, which embeds write at this position, to pick the
                    // subclass before rewinding.
                    String itemSubType = in.readString();
                    in.setDataPosition(start);
                    return skipUnsupported(ArticleContentEmbed.fromSource(itemType, itemSubType, in), in, afterPair);
                default:
                    throw new IllegalStateException("Article content item has unknown type: " + contentType.toString());
            }
        }

        private ArticleContentItem skipUnsupported(ArticleContentItem item, Parcel in, int afterPair) {
            if (item instanceof ArticleContentUnsupported) {
                in.setDataPosition(afterPair);
            }
            return item;
        }

        @Override
        public ArticleContentItem[] newArray(int size) {
            return new ArticleContentItem[size];
        }
    };
}
