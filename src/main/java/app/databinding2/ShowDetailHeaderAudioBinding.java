/*
 * Abstract binding for an audio show-detail header layout, exposing its root container, seek bar,
 * control row and image, plus a nullable header model that a concrete subclass binds through
 * setHeader. Instances are created by the static inflate methods from
 * item_show_detail_header_audio; the shorter overload passes the default binding component.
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

public abstract class ShowDetailHeaderAudioBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout controls;
    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ConstraintLayout container;
    /**
     * Typed as the IShowDetailHeader interface, so any implementation of it can be bound.
     */
    @Nullable
    protected IShowDetailHeader header;

    /**
     * Argument order differs from field declaration order, so a subclass must pass the four views
     * in exactly this position.
     */
    protected ShowDetailHeaderAudioBinding(final Object o, final View view, final int n, @NonNull final ConstraintLayout container, @NonNull final SeekBar seekBar, @NonNull final LinearLayout controls, @NonNull final ImageView image) {
        super(o, view, n);
        this.container = container;
        this.seekBar = seekBar;
        this.controls = controls;
        this.image = image;
    }

    @NonNull
    public static ShowDetailHeaderAudioBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Delegates with the default binding component.
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShowDetailHeaderAudioBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // The component may be null, as annotated, and the boolean is handed on unchanged as the
        // attach-to-parent flag.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_show_detail_header_audio, viewGroup, b, o);
    }

    public abstract void setHeader(@Nullable final IShowDetailHeader header);
}
