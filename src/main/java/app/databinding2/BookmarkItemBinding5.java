/*
 * Abstract binding for a bookmark row that exposes nine views as public final fields and keeps a
 * protected BookmarkItemViewModel slot for subclasses. The constructor forwards the base arguments
 * and stores the views.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public abstract class BookmarkItemBinding5 extends ViewDataBinding {
    public final ImageButton bookmarkButton;
    public final ImageView bookmarkIcon;
    public final FrameLayout frameLayout;
    public final RelativeLayout relativeLayout;
    public final ImageView imageView2;
    public final ImageView thumbnailImage;
    public final CustomFontTextView titleText;
    public final CustomFontTextView dateText;
    public final View rootView;
    protected BookmarkItemViewModel viewModel;

    /**
     * Fields are filled by argument position and type, not by parameter name: the second View goes
     * to rootView, the ImageButton to bookmarkButton, the FrameLayout to frameLayout, the second
     * text view to dateText and the last ImageView to imageView2. rootView is a field of its own,
     * apart from the root given to the base class.
     */
    protected BookmarkItemBinding5(Object extraBindings, View localFieldCount, int rootView, View itemLayout, CustomFontTextView titleText, ImageView imageView2, ImageButton thumbnailImage, ImageView bookmarkIcon, FrameLayout bookmarkButton, CustomFontTextView frameLayout, RelativeLayout dateText, ImageView relativeLayout) {
        super(extraBindings, localFieldCount, rootView);
        this.rootView = itemLayout;
        this.titleText = titleText;
        this.thumbnailImage = imageView2;
        this.bookmarkButton = thumbnailImage;
        this.bookmarkIcon = bookmarkIcon;
        this.frameLayout = bookmarkButton;
        this.dateText = frameLayout;
        this.relativeLayout = dateText;
        this.imageView2 = relativeLayout;
    }
}
