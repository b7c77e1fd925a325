/*
 * Article text block holding a raw HTML string, parcelled as objectIdentifier then html after the
 * inherited pair. splitParagraphs breaks the HTML at closing paragraph tags into separate items,
 * each with its own identifier. getAdapterId hashes that identifier.
 */
package org.pritetix.model.entity.articlecontent;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.articlecontent.embed.ArticleContentUnsupported;

public class ArticleContentHtml extends ArticleContentItem
{
    private String objectIdentifier;
    private String html;

    /**
     * Only the Builder value yields a real item; anything else returns ArticleContentUnsupported
     * without reading the parcel.
     */
    public static ArticleContentItem fromSource(String itemSubType, Parcel in) {
        switch (itemSubType) {
            case "Builder": return new ArticleContentHtml(in);
            default: return new ArticleContentUnsupported();
        }
    }

    public static Class<?> getClass(String itemType) {
        switch (itemType) {
            case "Builder": return ArticleContentHtml.class;
            default: return ArticleContentUnsupported.class;
        }
    }

    protected ArticleContentHtml(Parcel in) {
        super(in);
        this.objectIdentifier = in.readString();
        this.html = in.readString();
    }

    public ArticleContentHtml() {

    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_text;
    }

    @Override
    public int getAdapterId() {
        return this.objectIdentifier.hashCode();
    }

    public String getHtml() {
        return this.html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setObjectIdentifier(String id) {
        this.objectIdentifier = id;
    }

    /**
     * Splits on every </p> and appends the tag back to each piece; String.split drops trailing
     * empty strings, so HTML ending in </p> gives no empty chunk. For example, "<p>a</p><p>b</p>"
     * with counter 2 gives "<p>a</p>" as html3 and "<p>b</p>" as html4. With no </p> at all, this
     * item itself is renamed html3 and returned alone. Text after the last </p> also gets a </p>
     * appended.
     */
    public List<ArticleContentHtml> splitParagraphs(int counter)
    {
        List<ArticleContentHtml> chunks = new ArrayList<>();
        if (getHtml() == null) {
            return chunks;
        }
        if (!getHtml().contains("</p>")) {
            setObjectIdentifier("html" + (counter+1));
            chunks.add(this);
        }
        else {
            String[] cutText = getHtml().split("</p>");
            for (int i = 0; i < cutText.length; i++) {
                ArticleContentHtml chunk = new ArticleContentHtml();
                chunk.setHtml(cutText[i] + "</p>");
                chunk.setObjectIdentifier("html" + (i+counter+1));
                chunks.add(chunk);
            }
        }
        return chunks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.objectIdentifier);
        dest.writeString(this.html);
    }
}
