/*
 * Abstract data-binding base for a screen with an image, title, subtitle, description, action
 * button and stateful layout, plus a protected FirstLaunchViewModel slot. The views are set only
 * through the protected constructor: a concrete subclass passes in the views it found, and each is
 * kept in a final field.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.FirstLaunchViewModel;

public abstract class FirstLaunchBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final CustomFontTextView titleView;
    public final CustomFontButton actionButton;
    public final CustomFontTextView subtitleView;
    public final CustomFontTextView descriptionView;
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;
    /**
     * Not assigned anywhere in this class; it remains null until subclass code sets it.
     */
    protected FirstLaunchViewModel viewModel;

    protected FirstLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , CustomFontTextView titleView
        , CustomFontButton actionButton
        , CustomFontTextView subtitleView
        , CustomFontTextView descriptionView
        , cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.statefulLayout = statefulLayout;
    }

}
