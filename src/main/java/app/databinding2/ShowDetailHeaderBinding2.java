/*
 * Base binding for a show detail header. It exposes the root ConstraintLayout, a seek bar, a
 * controls layout and a cover image, and it inflates R.layout.item_show_detail_header. The views
 * arrive through the constructor and are final, so they are fixed for the binding's lifetime. The
 * header data goes through setHeader, which a subclass implements; the protected header field is
 * never assigned in this class.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.viewmodel.item.IShowDetailHeader;

public abstract class ShowDetailHeaderBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final ImageView coverImage;
    protected IShowDetailHeader header;

    protected ShowDetailHeaderBinding2(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, SeekBar seekBar, LinearLayout controlsLayout, ImageView coverImage) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.controlsLayout = controlsLayout;
        this.coverImage = coverImage;
    }

    @NonNull
    public static ShowDetailHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShowDetailHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast means the binding attached to R.layout.item_show_detail_header must be a
        // subclass of this type, or inflation throws ClassCastException.
        return (ShowDetailHeaderBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_show_detail_header, root, attachToRoot, bindingComponent);
    }

    public abstract void setHeader(@Nullable IShowDetailHeader iShowDetailHeader);
}
