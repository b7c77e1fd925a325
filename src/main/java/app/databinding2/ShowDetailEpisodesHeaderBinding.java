/*
 * Abstract binding for the item_show_detail_episodes_header layout. It exposes the expand button
 * as a non-null field and keeps a ShowDetailAdapter.DateFilterViewHolder slot that subclasses fill
 * through setViewModel. The three-argument inflate forwards to the four-argument one with the
 * default binding component. That method inflates through inflateInternal and casts the result to
 * this type.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.ShowDetailAdapter;

public abstract class ShowDetailEpisodesHeaderBinding extends ViewDataBinding {
    // variable
    protected ShowDetailAdapter.DateFilterViewHolder viewModel;

    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageButton expandButton;

    /**
     * The concrete binding decides how the holder, which may be null, is stored and applied to the
     * button.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable ShowDetailAdapter.DateFilterViewHolder ViewModel);

    protected ShowDetailEpisodesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageButton expandButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stores the button found by the subclass; no binding work happens in this constructor.
        this.expandButton = expandButton;
    }

    @androidx.annotation.NonNull
    public static ShowDetailEpisodesHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ShowDetailEpisodesHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds only if the binding created for item_show_detail_episodes_header extends
        // this type; otherwise it throws ClassCastException.
        return (ShowDetailEpisodesHeaderBinding) ViewDataBinding.inflateInternal(inflater, org.pritetix.en.R.layout.item_show_detail_episodes_header, root, attachToRoot, bindingComponent);
    }
}
