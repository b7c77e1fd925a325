/*
 * Turns a CategoriesDataWrapper into the flat item list of a sectioned feed: a main article, then
 * a header and a capped run of article cells per category, then an empty footer. buildItems wraps
 * the data in a new CategoriesDataWrapper before working on it. addMainArticle removes the first
 * article of the first category, so that category's section starts at its second article. Creating
 * and binding views is left to SectionedFeedAdapter.
 */
package app.adapters;

import androidx.core.util.Pair;

import dalrovel.DalroVelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.en.R;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class CategoryArticleAdapter extends SectionedFeedAdapter {
    public CategoryArticleAdapter(CategoriesDataWrapper categoriesData,
                                  SectionedFeedAdapter.FeedListener listener,
                                  DalroVelAdapter.DalroVelListener dalroVelListener,
                                  SectionHeaderItemViewModel.CategorySelectedListener headerListener) {
        super(categoriesData, listener, dalroVelListener, headerListener);
    }

    private boolean addArticleSection(List items, Category category, List articles) {
        // Sections are capped at the inherited spanCount. For example, 7 articles with spanCount 3
        // give a header plus 3 cells, and an empty list adds nothing and returns false.
        int count = Math.min(articles.size(), spanCount);
        if (count > 0) {
            items.add(new FeedItem(R.layout.item_section_header, category));
            for (Article article : (List<Article>) articles.subList(0, count)) {
                items.add(new FeedItem(R.layout.item_article, article, false, false));
            }
            return true;
        }
        return false;
    }

    private void addMainArticle(List items, CategoriesDataWrapper categoriesData) {
        Article mainArticle = null;
        List firstArticles = hasCategories(categoriesData)
                ? (List) ((Pair) categoriesData.getCategoryList().get(0)).second : null;
        if (firstArticles != null && firstArticles.size() > 0) {
            // Takes the article out of the first category's list so that section won't repeat it.
            // A null or empty list gives no main article.
            mainArticle = (Article) firstArticles.remove(0);
        }

        if (mainArticle != null) {
            items.add(new FeedItem(R.layout.item_main_article, mainArticle));
        }
    }

    private boolean hasCategories(CategoriesDataWrapper categoriesData) {
        return categoriesData.getCategoryList() != null && categoriesData.getCategoryList().size() > 0;
    }

    private List copyCategories(CategoriesDataWrapper categoriesData) {
        List categories = new ArrayList();
        // A fresh list is returned, empty when there are no categories, so addArticleSections can
        // loop without a null check.
        if (hasCategories(categoriesData)) {
            categories.addAll(categoriesData.getCategoryList());
        }
        return categories;
    }

    private void addArticleSections(List items, List categories) {
        for (Pair category : (List<Pair>)categories) {
            // Null or empty categories are skipped so no header appears without articles under it.
            if (category.second != null && ((List)category.second).size() > 0) {
                addArticleSection(items, (Category)category.first, (List)category.second);
            }
        }
    }

    // Main article first
    // Then articles grouped by category, each group with a header item
    // - limit articles per group by row span count
    @Override
    List buildItems(CategoriesDataWrapper categoriesData) {
        List items = new ArrayList();

        categoriesData = new CategoriesDataWrapper(categoriesData); // copy, so we don't modify the original

        // The main article must be taken out before the sections are built, or the first section
        // would repeat it.
        addMainArticle(items, categoriesData);
        addArticleSections(items, copyCategories(categoriesData));

        items.add(new FeedItem(R.layout.item_empty)); // acts a footer for the feed
        return items;
    }
}
