/*
 * Shows the articles of one category, which is passed in through the arguments. onCreate reads the
 * category and starts the load. The loaded stream passes through an error handler and
 * BookKeys.unwrap, and each Result reaches onNext. onNext treats a success as network data and
 * anything else as offline data, but both paths update the adapter the same way and then notify
 * the view differently. isRefreshing separates pull-to-refresh from a first load: progress is
 * shown only when not refreshing, and the flag is cleared after data or an error. The class also
 * toggles article bookmarks and whether the category is selected, and reports the outcome to the
 * view. Several listener callbacks are intentionally empty.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import app.adapters.CategoryArticleAdapter;
import app.adapters.SectionedFeedAdapter;

import dalrovel.DalroVelAdapter;

import app.content.BookKeys;

import app.content.BookmarkRepository;
import app.content.CategoryRepository;

import org.pritetix.misc.CompositeErrorHandler;
import org.pritetix.misc.Result;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.CategoriesDataWrapper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

import app.log.Logger;
import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

public class CategoryFeedViewModel extends BaseViewModel<CategoryFeedViewModel.ICategoryListView> implements SectionedFeedAdapter.FeedListener, DalroVelAdapter.DalroVelListener, SectionHeaderItemViewModel.CategorySelectedListener {

    public final ObservableField<CategoryArticleAdapter> adapter = new ObservableField<>();
    /**
     * The field starts out null.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();
    public static final String ARG_CATEGORY = "ARG_CATEGORY";

    /**
     * This stays null when the argument is missing, and in that case no load is started.
     */
    private Category mCategory;
    private int mCategoryId;

    private void onDataLoaded(CategoriesDataWrapper data) {
        // The first data builds the adapter with this object as all three listeners. Later data
        // replaces the categories in the existing adapter.
        if (adapter.get() == null) {
            adapter.set(new CategoryArticleAdapter(data, this, this, this));
        } else {
            adapter.get().setCategories(data);
        }
        if (data.isEmpty()) showEmpty();
        else showContent();
        // Ends the refresh indicator whichever path delivered the data.
        isRefreshing.set(false);
    }

    private void onLoadingError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
        showOffline();
        isRefreshing.set(false);
    }

    public Category getCategory() {
        return mCategory;
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
        super.onCreate(arguments, savedInstance);
        // This must come before loadCategoryArticles, because unboxing a null Boolean in its
        // isRefreshing check would throw a NullPointerException.
        isRefreshing.set(false);
        if (arguments != null && arguments.containsKey(ARG_CATEGORY)) {
            mCategory = (Category) UiUtils.getParcelableCompat(arguments, ARG_CATEGORY, Category.class);
            loadCategoryArticles();
        }
    }

    public void loadCategoryArticles() {
        // A pull-to-refresh leaves the current list visible instead of switching to progress.
        // Example: onRefresh sets the flag to true, no progress is shown, and onDataLoaded sets it
        // back to false.
        if (!isRefreshing.get()) {
            showProgress();
        }
        addSubscription(((Observable<?>) ArticleModel.loadCategory(mCategory))
                .compose(RxUtils.mainThreadTransformer())
                .compose((ObservableTransformer<Object, Object>) new CompositeErrorHandler())
                .flatMap(nullablePair -> BookKeys.unwrap(nullablePair))
                .subscribe(
                        result -> onNext(result),
                        error -> onError(error)));
    }

    @Override
    public void showArticle(Article article) {
        getViewOptional().showArticleDetail(article);
    }

    @Override
    public void showAbout(Category category, boolean showArchive) {
    }

    @Override
    public void playMedia(Media media) {

    }

    @Override
    public void onArticleSelected(Article article) {
        // Selecting an article from a header section opens the same detail screen as showArticle.
        getViewOptional().showArticleDetail(article);
    }

    @Override
    public void onTitleSelected(String categoryId) {
    }

    @Override
    public void onAddCategories() {
    }

    public void onOfflineNext(CategoriesDataWrapper data) {
        onDataLoaded(data);
        getViewOptional().onOfflineData();
    }

    public void onNetworkNext(CategoriesDataWrapper data) {
        onDataLoaded(data);
        getViewOptional().onOnlineDataLoaded();
    }

    public void onNext(Result<CategoriesDataWrapper> value) {
        // A non-success Result still carries a value, which is shown as offline data.
        if (value.isSuccess()) {
            onNetworkNext(value.getValue());
        } else {
            onOfflineNext(value.getValue());
        }
    }

    public void onError(Throwable error) {
        onLoadingError(error);
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadCategoryArticles();
    }

    @Override
    public void onShareArticle(Article article) {
        ShareHelper.shareArticle(getActivity(), article);
    }

    @Override
    public void onBookmarkArticle(Article article) {
        // The view is told right away, before the repository call completes.
        getViewOptional().onBookmarkChanged();
        // Acts as a toggle: an unbookmarked article is saved and logged to analytics, and a
        // bookmarked one is removed. Only a save reports back through onBookmarkSaved; removal
        // errors are only logged.
        if (!BookmarkRepository.isArticleBookmarked(article)) {
            BookmarkRepository.saveArticleBookmark(article).compose(RxUtils.mainThreadTransformer())
                    .subscribe(
                            success -> getViewOptional().onBookmarkSaved(success),
                            error -> Logger.error(ErrorFormatter.format(error))
                    );
            // The event is logged right after subscribing, without waiting for the save to
            // succeed.
            AnalyticsHelper.logArticleBookmarked(article);
        } else {
            ((Observable<?>) BookmarkRepository.removeArticleBookmark(article)).compose(RxUtils.mainThreadTransformer())
                    .subscribe(success -> {
                            }, error -> Logger.error(ErrorFormatter.format(error))
                    );
        }
    }

    @Override
    public void onScheduledChanged(boolean scheduled) {
    }

    public void onSelectCategory() {
        // Toggles the category between selected and removed. The view receives the new state only
        // on success; on failure the error is only logged.
        if (!CategoryRepository.isCurrentCategory(mCategory)) {
            ((Observable<?>) CategoryRepository.saveSelectedCategory(mCategory)).compose(RxUtils.mainThreadTransformer()).subscribe(success -> {
                getViewOptional().categorySelectChanged(true, mCategory);
            }, error -> Logger.error(ErrorFormatter.format(error)));
        } else {
            ((Observable<?>) CategoryRepository.removeSelectedCategory(mCategory)).compose(RxUtils.mainThreadTransformer()).subscribe(success -> {
                getViewOptional().categorySelectChanged(false, mCategory);
            }, error -> Logger.error(ErrorFormatter.format(error)));
        }
    }

    @Override
    public void onCategorySelected(Category category) {
    }

    public interface ICategoryListView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void showArticleDetail(Article article);

        void onBookmarkChanged();

        void onBookmarkSaved(Bookmark bookmark);

        void categorySelectChanged(boolean b, Category category);

        void onOfflineData();

        void onOnlineDataLoaded();

        @Override
        void removeViewModel();

        void setCategoryNameAsTitle(String categoryName);
    }
}
