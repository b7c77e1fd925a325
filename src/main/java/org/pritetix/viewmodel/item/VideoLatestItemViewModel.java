/*
 * Exposes one latest-video article to a row layout, with its bookmark state and formatted video
 * duration, and forwards open, bookmark and share taps to the callback given at construction.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.content.BookmarkRepository;

import org.pritetix.model.entity.Article;

/**
 * One row of the latest videos list. A null article is the trailing placeholder row.
 */
public class VideoLatestItemViewModel {
    public interface VideoLatestItemViewModelCallback {
        void onArticleSelected(Article article);

        void onBookmarkArticle(Article article);

        void onShareArticle(Article article);
    }

    public final ObservableField<Article> article = new ObservableField<>();
    public final ObservableField<String> formattedDuration = new ObservableField<>();
    public final ObservableBoolean isBookmarked = new ObservableBoolean();
    public final ObservableBoolean isLast = new ObservableBoolean();

    private final VideoLatestItemViewModelCallback mCallback;

    public VideoLatestItemViewModel(Article article, VideoLatestItemViewModelCallback callback) {
        mCallback = callback;
        this.article.set(article);
        // A null article leaves isBookmarked false and the duration unset; taps on that row then
        // pass null to the callback.
        if (article != null) {
            isBookmarked.set(BookmarkRepository.isArticleBookmarked(article));
            // Articles without a video keep a null duration.
            if (article.getArticleVideo() != null) {
                formattedDuration.set(article.getArticleVideo().getFormattedDuration());
            }
        }
    }

    public void onArticleClick() {
        mCallback.onArticleSelected(article.get());
    }

    /**
     * The callback toggles the bookmark, so the icon flips with it.
     */
    public void onBookmarkClick() {
        // The icon flips first, for example from false to true, and then the callback toggles the
        // stored bookmark. Icon and storage stay in step only if the callback always toggles.
        isBookmarked.set(!isBookmarked.get());
        mCallback.onBookmarkArticle(article.get());
    }

    public void onShareClick() {
        mCallback.onShareArticle(article.get());
    }
}
