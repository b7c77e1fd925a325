/*
 * Declares the abstract base of a binding for a bookmark row. It holds final references to nine
 * views and a bindable BookmarkItemViewModel. A subclass passes the views in through the protected
 * constructor; no binding logic lives here.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public abstract class BookmarkItemBinding2 extends ViewDataBinding {
    @NonNull
    public final View container;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageButton bookmarkButton;
    @NonNull
    public final ImageView bookmarkIcon;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final CustomFontTextView durationText;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final ImageView playIcon;
    @Bindable
    protected BookmarkItemViewModel viewModel;

    protected BookmarkItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, View container, CustomFontTextView titleText, ImageView thumbnailImage, ImageButton bookmarkButton, ImageView bookmarkIcon, FrameLayout contentLayout, CustomFontTextView durationText, RelativeLayout overlayLayout, ImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.bookmarkButton = bookmarkButton;
        this.bookmarkIcon = bookmarkIcon;
        this.contentLayout = contentLayout;
        this.durationText = durationText;
        this.overlayLayout = overlayLayout;
        this.playIcon = playIcon;
    }
}
