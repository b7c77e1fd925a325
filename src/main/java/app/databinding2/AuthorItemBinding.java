/*
 * Binds an Author and a nullable Boolean onto a card of name, email, bio, avatar and social views
 * plus a divider. Each setter stores its value, marks a dirty bit and requests a rebind.
 * executeBindings later takes a snapshot of the bits, clears them and updates only the views whose
 * inputs changed. Bit 0x1 tracks the author, 0x2 tracks showBio and 0x4 is the full-refresh bit
 * from invalidateAll, so the author mask 0x5 and the showBio mask 0x6 both match on a full
 * refresh.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import org.pritetix.utils.BindingAdapters;

public class AuthorItemBinding extends AuthorDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final LinearLayout mAuthorInfo;
    @NonNull
    private final View mDivider;
    /**
     * -1L marks every bit dirty until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public AuthorItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects seven views from the inflated root. No included layouts or id-only
        // views are declared, so slots 0 to 6 all come from tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AuthorItemBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[1]
        );
        this.nameText.setTag(null);
        this.roleText.setTag(null);
        this.bioText.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mAuthorInfo = (android.widget.LinearLayout) bindings[5];
        this.mAuthorInfo.setTag(null);
        this.mDivider = (android.view.View) bindings[6];
        this.mDivider.setTag(null);
        this.card.setTag(null);
        // setRootTag links root to this binding so DataBindingUtil can find the binding from the
        // view.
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
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so changes made inside an Author never trigger a rebind;
        // only calling setAuthor or setShowBio again does.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2 and 4 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false. A value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setAuthor((org.pritetix.model.entity.Author) variable);
        } else if (4 == variableId) {
            setShowBio((java.lang.Boolean) variable);
        } else variableSet = false;

        return variableSet;
    }

    @Override
    public void setAuthor(@Nullable org.pritetix.model.entity.Author Author) {
        this.mAuthor = Author;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to read and clear
            // mDirtyFlags, so no change is lost between threads.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setShowBio(@Nullable java.lang.Boolean ShowBio) {
        this.mShowBio = ShowBio;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot then zero: a setter that runs after this point marks fresh bits and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.model.entity.Author author = mAuthor;
        boolean authorHasDescription = false;
        java.lang.Boolean showBio = mShowBio;
        java.lang.String authorName = null;
        boolean authorHasAvatar = false;
        java.lang.String authorEmail = null;
        boolean authorHasSocial = false;
        boolean showBioBoolean1 = false;
        boolean authorHasEmail = false;

        if ((dirtyFlags & 0x5L) != 0) {


                // With a null author the strings stay null and the flags stay false, and these
                // defaults are still pushed to the views below.
                if (author != null) {
                    // read author.getEmail()
                    authorEmail = author.getEmail();
                    // read author.getName()
                    authorName = author.getName();
                    // read author.hasAvatar()
                    authorHasAvatar = author.hasAvatar();
                    // read author.hasDescription()
                    authorHasDescription = author.hasDescription();
                    // read author.hasSocial()
                    authorHasSocial = author.hasSocial();
                    // read author.hasEmail()
                    authorHasEmail = author.hasEmail();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // read safeUnbox(showBio)
                showBioBoolean1 = androidx.databinding.ViewDataBinding.safeUnbox(showBio);
        }

        if ((dirtyFlags & 0x5L) != 0) {

                BindingAdapters.bindVisible(this.bioText, authorHasDescription);
                // roleText shows the author's email, and its visibility follows hasEmail.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleText, authorEmail);
                BindingAdapters.bindVisible(this.roleText, authorHasEmail);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, authorName);
                BindingAdapters.bindVisible(this.mAuthorInfo, authorHasSocial);
                BindingAdapters.bindVisible(this.card, authorHasAvatar);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, setShowBio(true) leaves dirtyFlags at 0x2, which matches 0x6 but not
            // 0x5, so only this line runs.
            BindingAdapters.bindGone(this.mDivider, showBioBoolean1);
        }
    }

}
