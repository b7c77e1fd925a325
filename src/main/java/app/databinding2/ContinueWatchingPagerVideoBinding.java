/*
 * Abstract binding for the continue-watching pager video layout. It holds public references to the
 * play button, container, title, subtitle and seek bar, which a concrete subclass passes to the
 * constructor, plus the VideoMediaHolder view model that the subclass sets. The inflate methods
 * create the layout through ViewDataBinding.inflateInternal and cast the returned binding to this
 * type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.VideoMediaHolder;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class ContinueWatchingPagerVideoBinding extends ViewDataBinding {

    public final ImageButton playButton;

    public final ConstraintLayout container;

    public final CustomFontTextView titleView;

    public final CustomFontTextView subtitleView;

    public final SeekBar seekBar;

    protected VideoMediaHolder viewModel;

    /**
     * localFieldCount goes to the base class and sizes the observable listener slots the subclass
     * will register.
     */
    protected ContinueWatchingPagerVideoBinding(Object bindingComponent, View root, int localFieldCount, ImageButton playButton, ConstraintLayout container, CustomFontTextView titleView, CustomFontTextView subtitleView, SeekBar seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.seekBar = seekBar;
    }

    public static ContinueWatchingPagerVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The overload below receives the default component from this path.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ContinueWatchingPagerVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if item_continue_watching_pager_video is bound to a subclass of this
        // type; otherwise it throws ClassCastException.
        return (ContinueWatchingPagerVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_continue_watching_pager_video, parent, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(VideoMediaHolder viewModel);
}
