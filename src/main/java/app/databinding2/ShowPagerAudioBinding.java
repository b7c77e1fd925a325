/*
 * Declares the views and the AudioCategoryHolder variable of the item_show_pager_audio layout, and
 * inflates that layout into a binding of this type; a concrete subclass implements setViewModel.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.AudioCategoryHolder;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class ShowPagerAudioBinding extends ViewDataBinding {

    public static ShowPagerAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil has registered globally, which may be
        // null.
        Object component = DataBindingUtil.getDefaultComponent();
        // Uses the overload below with the default component.
        return inflate(inflater, root, attachToRoot, component);
    }

    public static ShowPagerAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                @Nullable Object component) {
        // inflateInternal returns the binding created for item_show_pager_audio; the cast throws
        // if that layout is bound to another class.
        return (ShowPagerAudioBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_show_pager_audio,
                root, attachToRoot, component);
    }

    @Nullable
    @Bindable
    protected AudioCategoryHolder viewModel;

    // views
    public final ConstraintLayout root;
    @NonNull
    public final ImageView image;

    @NonNull
    public final CustomFontTextView title;

    protected ShowPagerAudioBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, ConstraintLayout root, CustomFontTextView title, ImageView image
    ) {
        // The constructor takes root, title and then image, unlike the field order, so subclasses
        // must pass the views in this parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.title = title;
        this.image = image;
    }

    public abstract void setViewModel(@Nullable AudioCategoryHolder viewModel);

}
