/*
 * Abstract ArticleItem base whose constructor passes null to the parent.
 */
package app.adapters;

import org.pritetix.viewmodel.item.ArticleItem;

public abstract class DefaultArticleItem extends ArticleItem {

    protected DefaultArticleItem() {
        super(null);
    }
}
