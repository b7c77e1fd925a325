/*
 * Binds one text view to the Spanned text of an ArticleDetailAdapter.TextViewHolder. setContent or
 * setVariable stores the holder and marks bit 0x2, a change of the holder's textObservable marks
 * 0x1, and invalidateAll sets 0x4. executeBindings then re-registers that observable and copies
 * its current value into contentText.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.adapters.ArticleDetailAdapter;


public class SpannedTextBinding extends ItemArticleDetailTextBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * -1 sets every bit, so a rebind stays pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SpannedTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SpannedTextBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // There is one observable slot, used for the holder's textObservable.
        super(bindingComponent, root, 1
                , (org.pritetix.view.CustomFontTextView) bindings[0]
        );
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, which lies inside the 0x7 mask, so the next pass
            // rebinds the text.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registration, and it is made in executeBindings.
                return onChangeViewModelText((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelText(androidx.databinding.ObservableField<android.text.Spanned> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable; any other id returns false and leaves the binding unchanged.
        if (6 == variableId) {
            setContent((ArticleDetailAdapter.TextViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContent(@Nullable ArticleDetailAdapter.TextViewHolder Content) {
        // Stored in item, the base-class field that executeBindings reads.
        this.item = Content;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.Spanned viewModelTextGet = null;
        ArticleDetailAdapter.TextViewHolder content = this.item;
        androidx.databinding.ObservableField<android.text.Spanned> viewModelText = null;

        // Any of the three bits re-reads the text, so a new holder, a text change and a full
        // invalidation all end in one setText call.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                if (content != null) {
                    // read content.text
                    viewModelText = content.textObservable;
                }
                // Re-registering on each pass moves the listener to a new holder's observable.
                // With a null holder, slot 0 is cleared and the text is set to null.
                updateRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read content.text.get()
                    viewModelTextGet = (android.text.Spanned) viewModelText.get();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelTextGet);
        }
    }
}
