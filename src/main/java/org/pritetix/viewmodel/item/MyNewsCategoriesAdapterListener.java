/*
 * Callback a My News row uses to pass taps on articles, bookmarks and categories to the screen
 * that owns the list.
 */
package org.pritetix.viewmodel.item;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

/**
 * What a My News row reports to its screen: an opened article, a bookmark toggle and an opened
 * category.
 */
public interface MyNewsCategoriesAdapterListener {
    void onArticleSelected(Article article);

    void onBookmarkArticle(Article article);

    void onCategorySelected(Category category);
}
