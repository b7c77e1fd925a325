/*
 * Holds typed references to the views of the primary-region selection screen, namely its title and
 * description text, confirm button, region list, flag image, divider and stateful wrapper, plus
 * the SelectPrimaryRegionViewModel variable that a concrete subclass binds. No setter or inflate
 * method is declared here, so construction and binding both belong to that subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.SelectPrimaryRegionViewModel;

public abstract class SelectRegionBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final CustomFontTextView titleText;
    @androidx.annotation.NonNull
    public final CustomFontButton confirmButton;
    @androidx.annotation.NonNull
    public final RelativeLayout regionLayout;
    /**
     * regionList is a RecyclerView; its adapter and items are not set in this class.
     */
    @androidx.annotation.NonNull
    public final RecyclerView regionList;
    @androidx.annotation.NonNull
    public final CustomFontTextView descriptionText;
    @androidx.annotation.NonNull
    public final ImageView flagImage;
    @androidx.annotation.NonNull
    public final View divider;
    @androidx.annotation.NonNull
    public final SimpleStatefulLayout statefulLayout;
    // variables
    @androidx.annotation.Nullable
    protected SelectPrimaryRegionViewModel mViewModel;

    /**
     * Views are stored in argument order after the base class receives the component, root and
     * local field count. titleText and descriptionText share a type, so swapping them would
     * compile and bind each text to the other view.
     */
    protected SelectRegionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView titleText, CustomFontButton confirmButton, RelativeLayout regionLayout
        , RecyclerView regionList, CustomFontTextView descriptionText, ImageView flagImage
        , View divider, SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.regionLayout = regionLayout;
        this.regionList = regionList;
        this.descriptionText = descriptionText;
        this.flagImage = flagImage;
        this.divider = divider;
        // Every view field is final, so these references stay fixed for the binding's lifetime.
        this.statefulLayout = statefulLayout;
    }
}
