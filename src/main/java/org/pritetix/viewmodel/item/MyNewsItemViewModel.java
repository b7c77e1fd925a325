/*
 * Binds one article row of a news list to its layout and forwards clicks to a
 * MyNewsCategoriesAdapterListener. create inflates the layout, and the constructor attaches this
 * view model to the binding and resets the inherited row flags. bindTo then copies one article's
 * fields into those observables each time the row is reused.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.databinding2.MyNewsItemBinding;

import app.content.BookmarkRepository;

import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;

public class MyNewsItemViewModel extends ArticleItem {

    private MyNewsItemBinding mBinding;

    private MyNewsCategoriesAdapterListener mCategoriesAdapterListener;

    public final ObservableField<Article> article = new ObservableField<>();
    public final ObservableInt titleMaxLines = new ObservableInt();

    /**
     * maxLines is fixed for the life of the holder, so a different title limit needs a holder
     * created with that value.
     */
    private MyNewsItemViewModel(MyNewsItemBinding binding, MyNewsCategoriesAdapterListener listener, int maxLines) {
        super(binding.getRoot());
        mCategoriesAdapterListener = listener;
        mBinding = binding;
        titleMaxLines.set(maxLines);

        isBookmarked.set(false);
        isLastItem.set(false);
        isVideo.set(false);
        isPhotogallery.set(false);
        showCategoryTitle.set(false);

        mBinding.setViewModel(this);
    }

    public static MyNewsItemViewModel create(LayoutInflater inflater, ViewGroup parent,
                                             MyNewsCategoriesAdapterListener listener, int maxLines) {
        // attachToParent is false because the RecyclerView adds the row itself.
        MyNewsItemBinding binding = MyNewsItemBinding.inflate(inflater, parent, false);

        return new MyNewsItemViewModel(binding, listener, maxLines);
    }

    /**
     * Called on every rebind of a recycled row. imageUrl is cleared when the article has no
     * image.
     */
    public void bindTo(Article article, boolean isLastItem) {

        // title gets the category name and body gets the article title. Visibility is forced back
        // to VISIBLE so the row shows whatever state it was left in before.
        this.isLastItem.set(isLastItem);

        mBinding.getRoot().setVisibility(View.VISIBLE);

        this.article.set(article);
        title.set(article.getCategoryTitle());
        time.set(article.getPubDate().getTime());
        body.set(article.getTitle());
        isBookmarked.set(BookmarkRepository.isArticleBookmarked(article));
        clickableCategoryTitle.set(true);
        isVideo.set(article.isVideo());
        isPhotogallery.set(article.isPhotoGallery());

        if (article.getImage() != null) {
            imageUrl.set(article.getImage());
        } else {
            imageUrl.set(null);
        }
    }

    @Override
    public void onArticleClick() {
        // Every click handler reads article, so they all rely on bindTo having run first.
        mCategoriesAdapterListener.onArticleSelected(article.get());
    }

    @Override
    public void onBookmarkClick() {
        mCategoriesAdapterListener.onBookmarkArticle(article.get());
        // The bookmark flag is flipped locally after notifying the listener, not read again from
        // BookmarkRepository.
        isBookmarked.set(!isBookmarked.get());
    }

    @Override
    public void onCategoryClick() {
        // The Category is built from the article's category id, category title and service.
        mCategoriesAdapterListener.onCategorySelected(new Category(article.get().getCategoryId(),
                article.get().getCategoryTitle(),
                article.get().getService()));
    }
}
