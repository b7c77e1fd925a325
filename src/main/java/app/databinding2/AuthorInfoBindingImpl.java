/*
 * Binds an Author and a Boolean show-bio flag onto an author detail view. Each setter records
 * which input changed as a bit in mDirtyFlags and requests a rebind; executeBindings later reads
 * and clears those bits and updates only the views tied to them. Bit 0x1 marks the author, 0x2 the
 * flag, and 0x4 a full refresh set by invalidateAll, so every view is written on the first pass.
 * No observable fields are tracked, so changes inside an existing Author reach the views only
 * after setAuthor or invalidateAll runs again.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import org.pritetix.model.entity.Author;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class AuthorInfoBindingImpl extends AuthorDetailBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll call immediately narrows it to
   * the full-refresh bit 0x4.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout authorInfoLayout;
  private final LinearLayout socialLayout;
  private final View avatarDivider;

  public AuthorInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 7 is the size of the bindings array, whose slots 0 to 6 are cast below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AuthorInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
    // route. Slots 1 to 4 go to the base class as its public views, while slots 0, 5 and 6 stay
    // private here.
    super(bindingComponent, root, 0
        , (CustomFontTextView) bindings[3]
        , (CustomFontTextView) bindings[4]
        , (CustomFontTextView) bindings[2]
        , (CardView) bindings[1]
        );
    // Tags are cleared once the views are mapped, and setRootTag then marks the root so this
    // binding can be found from it.
    this.bioText.setTag(null);
    this.roleText.setTag(null);
    this.nameText.setTag(null);
    this.authorInfoLayout = (LinearLayout) bindings[0];
    this.authorInfoLayout.setTag(null);
    this.socialLayout = (LinearLayout) bindings[5];
    this.socialLayout.setTag(null);
    this.avatarDivider = (View) bindings[6];
    this.avatarDivider.setTag(null);
    this.card.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which setters and executeBindings may touch from different
    // threads.
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids other than 2 and 4 return false, so the caller knows this layout has no such variable.
    if (2 == variableId) {
      setAuthor((Author) variable);
    }
    else if (4 == variableId) {
      setShowBio((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAuthor(Author Author) {
    this.mAuthor = Author;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setShowBio(Boolean ShowBio) {
    this.mShowBio = ShowBio;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter that runs during binding sets its bit
      // for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxShowBio = false;
    String AuthorName = null;
    boolean AuthorHasAvatar = false;
    boolean AuthorHasDescription = false;
    Author Author = mAuthor;
    boolean AuthorHasSocial = false;
    boolean AuthorHasEmail = false;
    String AuthorEmail = null;
    Boolean ShowBio = mShowBio;

    // 0x5 is author 0x1 plus full refresh 0x4. With a null author every value keeps its null or
    // false default, and those defaults are still written to the views below.
    if ((dirtyFlags & 0x5L) != 0) {

        if (Author != null) {
            // read Author.email
            AuthorEmail = Author.getEmail();
            // read Author.name
            AuthorName = Author.getName();
            // read Author.hasAvatar()
            AuthorHasAvatar = Author.hasAvatar();
            // read Author.hasDescription()
            AuthorHasDescription = Author.hasDescription();
            // read Author.hasSocial()
            AuthorHasSocial = Author.hasSocial();
            // read Author.hasEmail()
            AuthorHasEmail = Author.hasEmail();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(ShowBio)
        androidxDatabindingViewDataBindingSafeUnboxShowBio = ViewDataBinding.safeUnbox(ShowBio);
    }

    if ((dirtyFlags & 0x5L) != 0) {
        BindingAdapters.bindVisible(this.bioText, AuthorHasDescription);
        // The role text is filled with the author's email, and its visibility follows hasEmail.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleText, AuthorEmail);
        BindingAdapters.bindVisible(this.roleText, AuthorHasEmail);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, AuthorName);
        BindingAdapters.bindVisible(this.socialLayout, AuthorHasSocial);
        BindingAdapters.bindVisible(this.card, AuthorHasAvatar);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // The divider uses bindGone, unlike the other views, and is rewritten only on a show-bio
        // change (0x2) or a full refresh (0x4).
        BindingAdapters.bindGone(this.avatarDivider, androidxDatabindingViewDataBindingSafeUnboxShowBio);
    }
  }
}
