/*
 * RecyclerView view holder base for article rows. It holds bindable fields for title, body, time,
 * image and duration, and flags such as bookmark, last item, video and gallery. Subclasses supply
 * click handling for the article, the bookmark and the category title.
 */
package org.pritetix.viewmodel.item;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ArticleItem extends RecyclerView.ViewHolder {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> body = new ObservableField<>();
    public final ObservableField<Long> time = new ObservableField<>();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableBoolean isBookmarked = new ObservableBoolean();
    public final ObservableBoolean isLastItem = new ObservableBoolean();
    public final ObservableBoolean showCategoryTitle = new ObservableBoolean();
    public final ObservableBoolean isVideo = new ObservableBoolean();
    public final ObservableBoolean isPhotogallery = new ObservableBoolean();
    public final ObservableBoolean clickableCategoryTitle = new ObservableBoolean();
    public final ObservableField<String> formattedDuration = new ObservableField<>();

    public ArticleItem(View view) {
        super(view);
    }

    public abstract void onArticleClick();

    public abstract void onBookmarkClick();

    /**
     * Share taps are ignored unless a subclass overrides this.
     */
    public void onShareClick() {
        // noop
    }

    public abstract void onCategoryClick();
}
