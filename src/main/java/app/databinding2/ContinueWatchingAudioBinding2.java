/*
 * Declares the binding for an audio item in the continue-watching pager. It keeps the layout's
 * constraint layout, title text and seek bar, plus a bindable AudioMediaHolder that subclasses set
 * through setViewModel. The inflate methods cast the result of ViewDataBinding.inflateInternal to
 * this type, and the three-argument form passes the default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.AudioMediaHolder;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class ContinueWatchingAudioBinding2 extends ViewDataBinding {

    /**
     * This field is a view inside the layout and is unrelated to the root parameter of inflate,
     * which is the parent ViewGroup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CustomFontTextView titleView;

    @NonNull
    public final SeekBar seekBar;

    @Bindable
    protected AudioMediaHolder mViewModel;

    /**
     * _root is the inflated layout root handed to ViewDataBinding, while root is the constraint
     * layout stored in the field.
     */
    protected ContinueWatchingAudioBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, CustomFontTextView titleView, SeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleView = titleView;
        this.seekBar = seekBar;
    }

    @NonNull
    public static ContinueWatchingAudioBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContinueWatchingAudioBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ContinueWatchingAudioBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_continue_watching_pager_audio, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable AudioMediaHolder viewModel);
}
