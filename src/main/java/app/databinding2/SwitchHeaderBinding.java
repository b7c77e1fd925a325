/*
 * Binds an AutoplayHeaderViewHolder to a header with a title, a hint text and an autoplay switch.
 * executeBindings watches the holder's autoPlay flag and, only while it is on, its isVideo flag.
 * With autoplay off, the switch and hint visibility and the episodes title are driven by the
 * negated flag. With autoplay on, the title is a videos or audios string chosen by isVideo. The
 * switch reports each checked change to onAutoPlayChanged and each click to saveAutoPlay.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.adapters.MediaPlayerAdapter.AutoplayHeaderViewHolder;

import org.pritetix.en.R;
import org.pritetix.generated.callback.CheckedChangeListener;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class SwitchHeaderBinding extends MediaPlayerAutoplayHeaderBinding implements org.pritetix.generated.callback.CheckedChangeListener.CheckedChangeHandler, org.pritetix.generated.callback.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final CompoundButton.OnCheckedChangeListener roleOnChecked;
    private final View.OnClickListener moreClickListener;
    @NonNull
    private final CustomFontTextView hintView;

    private long dirtyFlags = -1L;

    public SwitchHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SwitchHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (SwitchCompat) bindings[3], (CustomFontTextView) bindings[1]);
        container.setTag(null);
        autoplaySwitch.setTag(null);
        titleView.setTag(null);
        // The hint view is kept in a private field, while the other three views are handed to the
        // superclass.
        hintView = (CustomFontTextView) bindings[2];
        hintView.setTag(null);

        setRootTag(root);
        // Both wrappers go on autoplaySwitch during the full rebind. On a tap, CompoundButton
        // toggles first, firing onCheckedChanged with the new state, and then runs the click
        // listener, so onAutoPlayChanged runs before saveAutoPlay.
        this.roleOnChecked = new CheckedChangeListener(this, 1);
        this.moreClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onCheckedChanged(int sourceId, CompoundButton callbackArg0, boolean callbackArg1) {
        AutoplayHeaderViewHolder mediaPlayerAdapterAutoplayHeaderViewHolder;
        mediaPlayerAdapterAutoplayHeaderViewHolder = viewModel;
        if (mediaPlayerAdapterAutoplayHeaderViewHolder != null) {
            mediaPlayerAdapterAutoplayHeaderViewHolder.onAutoPlayChanged(callbackArg1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        AutoplayHeaderViewHolder mediaPlayerAdapterAutoplayHeaderViewHolder;
        mediaPlayerAdapterAutoplayHeaderViewHolder = viewModel;
        if (mediaPlayerAdapterAutoplayHeaderViewHolder != null) {
            mediaPlayerAdapterAutoplayHeaderViewHolder.saveAutoPlay();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask read in executeBindings contains 0x8, and only this bit attaches the two
            // listeners.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration calls: 0 the holder's autoPlay flag, 1 its isVideo
        // flag. The handlers react only to field id 0, the whole-value change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelExpanded(@Nullable ObservableBoolean ViewModelExpanded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelChecked(@Nullable ObservableBoolean ViewModelChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the view model; other ids return false.
        if (6 == variableId) {
            setViewModel((AutoplayHeaderViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AutoplayHeaderViewHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x4 is in the 0xf and 0xd masks, so a new holder re-reads autoPlay and redoes the
            // visibilities, while the listeners stay as they are.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock, so changes during this pass set new bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoplayHeaderViewHolder mediaPlayerAdapterAutoplayHeaderViewHolder = this.viewModel;
        String safeMoreButtonTitle = null;
        boolean viewModelChecked = false;
        boolean viewModelChecked1 = false;
        ObservableBoolean viewModel = null;
        ObservableBoolean viewModelExpanded = null;
        boolean viewModelExpandedValue = false;

        // Any caller-set bit, including an isVideo change (0x2), re-reads autoPlay, because the
        // title depends on both flags.
        if ((dirtyFlags & 0xfL) != 0) {

            viewModel = mediaPlayerAdapterAutoplayHeaderViewHolder != null ? mediaPlayerAdapterAutoplayHeaderViewHolder.autoPlay : null;
            updateRegistration(0, viewModel);


            viewModelChecked = (viewModel != null) ? viewModel.get() : false;
            // viewModelChecked1 is true when autoplay is off or there is no holder; it drives the
            // title choice and the visibility of the switch and hint.
            viewModelChecked1 = !viewModelChecked;
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelChecked1) {
                    dirtyFlags |= 0x80L;
                } else {
                    // 0x40 is set only when autoplay is on, and it gates the isVideo read below.
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // with autoplay on, the title names the kind of related content
        if ((dirtyFlags & 0x40L) != 0) {

            viewModelExpanded = mediaPlayerAdapterAutoplayHeaderViewHolder != null ? mediaPlayerAdapterAutoplayHeaderViewHolder.isVideo : null;
            updateRegistration(1, viewModelExpanded);


            // A null isVideo field leaves the value false, which selects the audios string.
            if (viewModelExpanded != null) {
                viewModelExpandedValue = viewModelExpanded.get();
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (viewModelExpandedValue) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            safeMoreButtonTitle = titleView.getResources().getString(viewModelExpandedValue
                    ? R.string.related_content_more_videos : R.string.related_content_more_audios);
        }
        // When autoplay is off, the title becomes R.string.media_episodes; 0x40 was not set in
        // that case, so one title string is looked up per pass. Example: autoPlay true with
        // isVideo true gives related_content_more_videos, and autoPlay false gives media_episodes.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModelChecked1) {
                safeMoreButtonTitle = titleView.getResources().getString(R.string.media_episodes);
            }
        } else {
            safeMoreButtonTitle = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {


            this.autoplaySwitch.setOnClickListener(this.moreClickListener);
            // Passing null as the InverseBindingListener installs only the checked-change
            // listener, with no two-way binding of the checked state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoplaySwitch, this.roleOnChecked, null);
        }
        // 0xd leaves out 0x2 because an isVideo change alters only the title, not visibility.
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.bindVisible(this.autoplaySwitch, viewModelChecked1);
            BindingAdapters.bindVisible(this.hintView, viewModelChecked1);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, safeMoreButtonTitle);
        }
    }
}
