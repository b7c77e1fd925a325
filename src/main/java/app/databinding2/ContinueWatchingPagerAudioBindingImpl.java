/*
 * Binds one audio entry of the continue-watching pager to an AudioMediaHolder. The holder's title
 * sets the text, its percent sets the seek bar's progress, and a tap on the row calls the holder's
 * onPlayClick. The two fields are observed as local fields 0 and 1. Field changes, holder changes
 * and full invalidations only set dirty bits, and executeBindings consumes them from one locked
 * snapshot.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.holder.AudioMediaHolder;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.view.CustomFontTextView;

/**
 * Binding for item_continue_watching_pager_audio: the holder's title and played percent, and a
 * click on the row plays it. Bit 0x1 is title, 0x2 percent, 0x4 a new holder and 0x8 a full rebind.
 */
public class ContinueWatchingPagerAudioBindingImpl extends ContinueWatchingAudioBinding2 implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created once in the constructor and attached to the row only on a full rebind.
     */
    private final View.OnClickListener playClickListener;
    /**
     * Starts with every bit set, so the first executeBindings binds everything.
     */
    private long dirtyFlags = -1L;

    public ContinueWatchingPagerAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContinueWatchingPagerAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (CustomFontTextView) bindings[1], (SeekBar) bindings[2]);
        this.root.setTag(null);
        titleView.setTag(null);
        seekBar.setTag(null);
        setRootTag(root);
        playClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read into a local so that a holder swapped in concurrently cannot turn null between the
        // check and the call.
        AudioMediaHolder viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onPlayClick();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (6 == variableId) {
            // A value for id 6 that is not an AudioMediaHolder fails the cast with
            // ClassCastException.
            setViewModel((AudioMediaHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AudioMediaHolder viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only property id 0 of either field counts; 1L << localFieldId makes the title bit 0x1
        // and the percent bit 0x2.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AudioMediaHolder viewModel = mViewModel;
        // 0xd means the title changed, a new holder or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField title = viewModel != null ? viewModel.title : null;
            updateRegistration(0, title);
            // A null holder or title field clears the text.
            TextViewBindingAdapter.setText(titleView, title != null ? (CharSequence) title.get() : null);
        }
        // 0xe means the percent changed, a new holder or a full rebind.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField percent = viewModel != null ? viewModel.percent : null;
            updateRegistration(1, percent);
            // The value is cast to Integer, so the field must hold integers; a missing holder or
            // value gives progress 0.
            SeekBarBindingAdapter.setProgress(seekBar, safeUnbox(percent != null ? (Integer) percent.get() : null));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener object never changes, so it is set only on a full rebind; the click
            // reads the current holder when it happens.
            this.root.setOnClickListener(playClickListener);
        }
    }
}
