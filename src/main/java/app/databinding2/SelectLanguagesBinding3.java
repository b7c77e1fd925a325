/*
 * Binds a language selection screen: a stateful layout holding the language list and a done button
 * whose start icon follows the text direction. Two observable fields of the view model are
 * watched: the list adapter under local id 0 (bit 0x1) and the RTL flag under id 1 (bit 0x2).
 * setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings snapshots and clears the bits,
 * re-reads only the affected fields, then sets the list adapter and the button icon and, on full
 * invalidation, the click listener that forwards to onNextClicked.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.adapters.LanguageSelectAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.SelectLanguagesViewModel;

public class SelectLanguagesBinding3 extends SelectLanguagesBinding2 implements ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        SelectLanguagesBinding3.sViewsWithIds.put(R.id.shadow_bottom, 3);
        // These two IDs fill slots 3 and 4 of the five-entry array; slots 0 to 2 are cast below to
        // the stateful layout, the list and the button.
        SelectLanguagesBinding3.sViewsWithIds.put(R.id.fragment_select_language_next_wrapper, 4);
    }
    
    private long mDirtyFlags;
    @Nullable
    private final View.OnClickListener mCallback;
    
    public SelectLanguagesBinding3(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, SelectLanguagesBinding3.sIncludes, SelectLanguagesBinding3.sViewsWithIds));
    }
    
    private SelectLanguagesBinding3(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 2 is the number of observable slots, matching local ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2, (CustomFontButton)bindings[2], (RelativeLayout)bindings[4], (RecyclerView)bindings[1], (View)bindings[3], (SimpleStatefulLayout)bindings[0]);
        this.mDirtyFlags = -1L;
        this.doneButton.setTag((Object)null);
        this.languagesList.setTag((Object)null);
        this.statefulLayout.setTag((Object)null);
        this.setRootTag(root);
        this.mCallback = (View.OnClickListener)new ClickListener((ClickListener.ClickHandler)this, 1);
        this.invalidateAll();
    }
    
    /**
     * A change reported with field id 0 marks the adapter bit 0x1; any other field id returns
     * false and schedules nothing.
     */
    private boolean onViewModelAdapterChanged(final ObservableField<LanguageSelectAdapter> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onViewModelIsRtlChanged(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask in executeBindings (0xF, 0xD, 0xE and 0x8), so it refreshes the
            // adapter, the icon and the click listener together.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onViewModelIsRtlChanged((ObservableBoolean)o, n2);
            }
            case 0: {
                return this.onViewModelAdapterChanged((ObservableField<LanguageSelectAdapter>)o, n2);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (6 == n) {
            this.setViewModel((SelectLanguagesViewModel)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    public void setViewModel(@Nullable final SelectLanguagesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in 0xD and 0xE but not in 0x8, so a new view model re-reads both fields while
            // the existing click listener stays attached.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(final int n, final View view) {
        // Read at click time, so the listener never needs reattaching when the view model changes;
        // with no view model the click does nothing.
        final SelectLanguagesViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onNextClicked();
        }
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock so a change arriving mid-pass sets new bits for
            // the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SelectLanguagesViewModel viewModel = this.viewModel;
        LanguageSelectAdapter value = null;
        Drawable drawable = null;
        if ((mDirtyFlags & 0xFL) != 0x0L) {
            if ((mDirtyFlags & 0xDL) != 0x0L) {
                ObservableField<LanguageSelectAdapter> adapter;
                if (viewModel != null) {
                    adapter = viewModel.adapter;
                }
                else {
                    adapter = null;
                }
                // Registers the current adapter field, or null with no view model, so its later
                // changes reach onFieldChange as id 0 and a previously bound field is no longer
                // observed.
                this.updateRegistration(0, adapter);
                if (adapter != null) {
                    value = adapter.get();
                }
            }
            if ((mDirtyFlags & 0xEL) != 0x0L) {
                ObservableBoolean isRtl;
                if (viewModel != null) {
                    isRtl = viewModel.isRtl;
                }
                else {
                    isRtl = null;
                }
                this.updateRegistration(1, isRtl);
                // Defaults to false, so a missing view model or RTL field gives the forward arrow.
                boolean rtl = false;
                if (isRtl != null) {
                    rtl = isRtl.get();
                }
                if ((mDirtyFlags & 0xEL) != 0x0L) {
                    long n;
                    if (rtl) {
                        n = 32L;
                    }
                    else {
                        n = 16L;
                    }
                    mDirtyFlags |= n;
                }
                // The arrow follows the reading direction
                int drawableRes;
                if (rtl) {
                    drawableRes = R.drawable.ic_arrow_back_white_18dp;
                }
                else {
                    drawableRes = R.drawable.ic_arrow_forward_white_18dp;
                }
                // Example: isRtl true loads ic_arrow_back_white_18dp from the button's context,
                // false loads ic_arrow_forward_white_18dp, and either one becomes the button's
                // start drawable.
                drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.doneButton.getContext(), drawableRes);
            }
        }
        if ((mDirtyFlags & 0xEL) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.doneButton, drawable);
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            this.doneButton.setOnClickListener(this.mCallback);
        }
        // With no view model, value stays null and null is handed to bindAdapter.
        if ((mDirtyFlags & 0xDL) != 0x0L) {
            BindingAdapters.bindAdapter(this.languagesList, value);
        }
    }
}
