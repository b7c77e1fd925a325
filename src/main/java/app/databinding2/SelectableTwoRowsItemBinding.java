/*
 * Abstract binding for a two-row item exposing title and subtitle text views, a divider, an image
 * and the root RelativeLayout, with a protected SelectableTwoRowsItemViewModel slot for
 * subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

public abstract class SelectableTwoRowsItemBinding extends ViewDataBinding {
    public final View divider;
    public final ImageView imageView;
    public final RelativeLayout rootLayout;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView titleText;
    protected SelectableTwoRowsItemViewModel viewModel;

    /**
     * Arguments are stored by position, not by name: the int named titleText is the field count,
     * then the two text views go to titleText and subtitleText, followed by divider, imageView and
     * rootLayout.
     */
    protected SelectableTwoRowsItemBinding(Object extraBindings, View localFieldCount, int titleText, CustomFontTextView subtitleText, CustomFontTextView divider, View imageView, ImageView rootLayout, RelativeLayout viewModel) {
        super(extraBindings, localFieldCount, titleText);
        this.titleText = subtitleText;
        this.subtitleText = divider;
        this.divider = imageView;
        this.imageView = rootLayout;
        this.rootLayout = viewModel;
    }
}
