/*
 * Abstract binding for the item_live_widget layout holding one RecyclerView and a protected
 * DalroVelHolder slot that subclasses set through setViewModel and getViewModel reads back. The
 * static inflate methods create it from that layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dalrovel.DalroVelHolder;

import org.pritetix.en.R;

public abstract class DalroVelBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected DalroVelHolder viewModel;

    public abstract void setViewModel(DalroVelHolder dalroVelHolder);

    /**
     * The parameter named viewModel is the RecyclerView stored in recyclerView; the viewModel
     * field starts null until setViewModel runs.
     */
    protected DalroVelBinding(Object extraBindings, View localFieldCount, int root, RecyclerView viewModel) {
        super(extraBindings, localFieldCount, root);
        this.recyclerView = viewModel;
    }

    public DalroVelHolder getViewModel() {
        return this.viewModel;
    }

    public static DalroVelBinding inflate(LayoutInflater inflater, ViewGroup parents, boolean attachToParent) {
        return inflate(inflater, parents, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToParent decides whether the inflated root is added to parents; the result of
     * inflateInternal is cast to this type.
     */
    public static DalroVelBinding inflate(LayoutInflater inflater, ViewGroup parents, boolean attachToParent, Object extraBindings) {
        return (DalroVelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget, parents, attachToParent, extraBindings);
    }
}
