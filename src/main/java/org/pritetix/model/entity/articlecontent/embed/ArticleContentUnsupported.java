/*
 * A placeholder item for content that cannot be shown, using the unsupported-embed layout and a
 * fixed adapter id of -1.
 */
package org.pritetix.model.entity.articlecontent.embed;

import org.pritetix.en.R;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;

public class ArticleContentUnsupported extends ArticleContentItem {

    @Override
    public int getAdapterId() {
        return -1;
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_embed_unsupported;
    }
}
