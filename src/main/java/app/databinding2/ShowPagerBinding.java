/*
 * Abstract binding for the show pager item layout. It holds a VideoEpisodeListHolder variable and
 * the layout's RecyclerView, and its static inflate methods return the layout's generated binding
 * as this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.VideoEpisodeListHolder;

import org.pritetix.en.R;

public abstract class ShowPagerBinding
        extends ViewDataBinding {

    /**
     * Only declared here; subclasses fill it through setViewModel.
     */
    protected VideoEpisodeListHolder viewModel;

    /**
     * Supplied by the subclass constructor, and final, so it never changes after construction.
     */
    public final RecyclerView pager;

    protected ShowPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }

    public abstract void setViewModel(VideoEpisodeListHolder viewModel);

    /**
     * Delegates with the default component.
     */
    public static ShowPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(
                inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ShowPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the inflated layout's binding does not extend this class.
        return (ShowPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_show_pager,
                root, attachToRoot, component);
    }
}
