/*
 * Binds one article list row to an ArticleItem view model. Ten observables of the item are
 * registered under ids 0 to 9, and a change to any of them sets one bit in dirtyFlags through
 * onFieldChange and its onChange helpers. executeBindings later takes and clears those bits under
 * the instance lock. It reads only the observables whose own bit, the item bit 0x400 or the
 * full-rebind bit 0x800 is set, and writes only the matching views. bind and setVariable swap the
 * item and mark it dirty, invalidateAll forces everything, and three click listeners send taps
 * back through onClick to whatever item is current.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

/**
 * Implements ClickListener.Listener so the three ClickListener instances built in the constructor
 * call back into onClick with their id.
 */
public class ArticleItemBinding6 extends ArticleItemBinding5 implements ClickListener.Listener
{
  /**
   * With no included layouts and no id-only views, mapBindings locates all eleven views by their
   * binding tags alone.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  private final LinearLayout contentLayout;
  private final RelativeLayout articleLayout;
  private final View divider;
  private final ImageView videoIcon;
  private final ImageView photogalleryIcon;
  /**
   * Final listeners, attached on full rebinds: the bookmark listener goes on shareButton, the
   * article listener on articleLayout and the category listener on titleText.
   */
  private final View.OnClickListener bookmarkClickListener;
  private final View.OnClickListener articleClickListener;
  private final View.OnClickListener categoryClickListener;
  /**
   * Bit set of pending work, read and written only inside synchronized (this) after construction;
   * the constructor's invalidateAll replaces the initial -1 with the full-rebind bit 0x800 before
   * any binding runs.
   */
  private long dirtyFlags = -1L;

  public ArticleItemBinding6(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // mapBindings fills an 11-slot array, indices 0 to 10, with the views of the inflated layout,
    // and the private constructor picks them out by index.
    this(paramDataBindingComponent, paramView,
            mapBindings(paramDataBindingComponent, paramView, 11, includes, viewsWithIds));
  }

  private ArticleItemBinding6(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 10 given to the superclass is the number of observables this binding can register,
    // matching the ids 0 to 9 used by updateRegistration and onFieldChange; slots 9, 8, 5, 2, 6
    // and 7 become superclass fields.
    super(paramDataBindingComponent, paramView, 10, (View)paramArrayOfObject[9], (ImageButton)paramArrayOfObject[8], (CustomFontTextView)paramArrayOfObject[5], (View)paramArrayOfObject[2], (CustomFontTextView)paramArrayOfObject[6], null, (RelativeTimeTextView)paramArrayOfObject[7]);
    // Clearing each tag removes the binding tag that mapBindings matched on.
    this.dividerView.setTag(null);
    this.shareButton.setTag(null);
    this.titleText.setTag(null);
    this.separatorView.setTag(null);
    this.dateText.setTag(null);
    this.timeText.setTag(null);
    this.contentLayout = ((LinearLayout)paramArrayOfObject[0]);
    this.contentLayout.setTag(null);
    this.articleLayout = ((RelativeLayout)paramArrayOfObject[1]);
    this.articleLayout.setTag(null);
    this.divider = ((View)paramArrayOfObject[10]);
    this.divider.setTag(null);
    this.videoIcon = ((ImageView)paramArrayOfObject[3]);
    this.videoIcon.setTag(null);
    this.photogalleryIcon = ((ImageView)paramArrayOfObject[4]);
    this.photogalleryIcon.setTag(null);
    // Tags the root view with this binding so the binding can later be found from the view.
    setRootTag(paramView);
    // The ids 1, 2 and 3 are the cases handled in onClick, and a new listener needs a
    // matching case there.
    this.bookmarkClickListener = new ClickListener(this, 3);
    this.articleClickListener = new ClickListener(this, 1);
    this.categoryClickListener = new ClickListener(this, 2);
    // Sets the full-rebind bit and schedules the first executeBindings, which is also the pass
    // that attaches the click listeners.
    invalidateAll();
  }

  /**
   * Only property id 0, which a plain observable reports when its value is set, marks bit 0x4 for
   * the body; any other id returns false, so the caller treats the event as no change. Each
   * onChange method below follows this pattern with its own bit.
   */
  private boolean onChangeBody(ObservableField paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 4L;
        return true;
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Bit 0x1 drives the title's text color and whether it is clickable with the category listener.
   */
  private boolean onChangeClickableCategoryTitle(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        return true;
      }
    }
    else
    {  return false;
    }
  }

  /**
   * Bit 0x8 reloads the image shown in separatorView.
   */
  private boolean onChangeImageUrl(ObservableField paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 8L;
        return true;
      }
    }
    else
    {  return false;
    }
  }

  /**
   * Bit 0x100 chooses the bookmark drawable on shareButton.
   */
  private boolean onChangeIsBookmarked(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 256L;
        return true;
      }
    }
    else
    {  return false;
    }
  }

  /**
   * Bit 0x80 updates both dividerView and divider.
   */
  private boolean onChangeIsLastItem(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 128L;
        return true;
      }
    }
    else
    {  return false;
    }
  }

  /**
   * Bit 0x10 updates photogalleryIcon visibility.
   */
  private boolean onChangeIsPhotogallery(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 16L;
        return true;
      }
    }
    else
    {  return false;
    }
  }

  /**
   * Bit 0x200 updates videoIcon visibility.
   */
  private boolean onChangeIsVideo(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 512L;
        return true;
      }
    }
    else
    {  return false;
    }
  }

  /**
   * Bit 0x40 updates the title's visibility and the top padding of dateText.
   */
  private boolean onChangeShowCategoryTitle(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
      this.dirtyFlags |= 64L;
      return true;
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Bit 0x2 updates timeText.
   */
  private boolean onChangeTime(ObservableField paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 2L;
        return true;
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Bit 0x20 updates the title text.
   */
  private boolean onChangeTitle(ObservableField paramObservableField, int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 32L;
        return true;
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Stays true while any bit, including the item or full-rebind bit, still waits for
   * executeBindings to clear it.
   */
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags == 0L)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Assigns rather than ORs: 0x800 is part of every mask tested in executeBindings, so it alone
   * makes every field be read and every view written, and older bits need not be kept.
   */
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 2048L;
    }
    requestRebind();
  }

  /**
   * Maps the id given to updateRegistration back to its onChange helper. Case 8 has no body of its
   * own, so it leaves the switch and reaches the final return for the bookmark flag. Unknown ids
   * take default and return false.
   */
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    switch (paramInt1)
    {
      default:
        return false;
      case 1:
        return onChangeTime((ObservableField)paramObject, paramInt2);
      case 2:
        return onChangeBody((ObservableField)paramObject, paramInt2);
      case 3:
        return onChangeImageUrl((ObservableField)paramObject, paramInt2);
      case 4:
        return onChangeIsPhotogallery((ObservableBoolean)paramObject, paramInt2);
      case 0:
        return onChangeClickableCategoryTitle((ObservableBoolean)paramObject, paramInt2);
      case 5:
        return onChangeTitle((ObservableField)paramObject, paramInt2);
      case 6:
        return onChangeShowCategoryTitle((ObservableBoolean)paramObject, paramInt2);
      case 9:
        return onChangeIsVideo((ObservableBoolean)paramObject, paramInt2);
      case 7:
        return onChangeIsLastItem((ObservableBoolean)paramObject, paramInt2);
      case 8:
    }
    return onChangeIsBookmarked((ObservableBoolean)paramObject, paramInt2);
  }

  /**
   * Only variable id 6, the id bind passes to notifyPropertyChanged, is accepted; the argument is
   * cast to ArticleItem, and a null argument clears the item.
   */
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    boolean bool = true;
    if (6 == paramInt)
    {
    bind((ArticleItem)paramObject);
    return bool;
    }
    return false;
  }

  /**
   * Stores the item before setting bit 0x400 so the pass that requestRebind schedules reads the
   * new item. Because 0x400 is in every per-field mask, all ten observables are re-registered
   * against the new item and every view is refreshed, but the listeners, tied to 0x800 alone, are
   * not reattached.
   */
  @Override
  public void bind(ArticleItem paramArticleItem)
  {
    this.item = paramArticleItem;
    synchronized (this)
    {
      this.dirtyFlags |= 1024L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  /**
   * Each case reads the item at tap time, so a tap after bind reaches the current item, and a tap
   * while no item is bound does nothing.
   */
  @Override
  public final void onClick(int paramInt, View paramView)
  {
    ArticleItem localArticleItem;
    switch (paramInt)
    {
      case 1:
        localArticleItem = this.item;
        if (localArticleItem != null)
        {
          localArticleItem.onArticleClick();
        }
        break;
      case 2:
        localArticleItem = this.item;
        if (localArticleItem != null)
        {
          localArticleItem.onCategoryClick();
        }
        break;
      case 3:
        localArticleItem = this.item;
        if (localArticleItem != null)
        {
          localArticleItem.onBookmarkClick();
        }
        break;
      default:
        break;
    }
  }

  // Each low dirty bit marks one observable of the item, 0x400 the item itself and 0x800 a full rebind.
  @Override
  protected void executeBindings()
  {
    // Snapshot and clear under the lock, so a change that arrives while this pass writes views
    // sets a fresh bit instead of being lost.
    long dirty;
    synchronized (this)
    {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Read once so every branch below works on the same item.
    ArticleItem localArticleItem = this.item;
    float bodySpacing = 0.0F;
    boolean clickableCategory;
    int titleColor;
    String body;
    String imageUrl;
    boolean isPhotogallery;
    String title;
    boolean showCategory;
    Drawable bookmarkDrawable;
    boolean isVideo;
    Long time;
    boolean isLastItem;
    // When none of the twelve low bits is set, every value takes a default here. Such defaults
    // never reach a view, because each write below is guarded by the same mask that guarded its
    // read, and the same holds for values skipped inside the branch.
    if ((0xFFFL & dirty) != 0L)
    {
      // Worked mask: 0xC01 is 0x800 plus 0x400 plus this field's bit 0x1, so a full rebind, a new
      // item or a change to clickableCategoryTitle re-reads it, while a change to time alone (0x2)
      // skips it.
      long categoryDirty = dirty & 0xC01L;
      if (categoryDirty != 0L)
      {
        ObservableBoolean clickableCategoryTitle;
        if (localArticleItem != null)
        {
          clickableCategoryTitle = localArticleItem.clickableCategoryTitle;
        }
        else
        {
          clickableCategoryTitle = null;
        }
        // Registering under id 0 routes later changes of this observable to case 0 of
        // onFieldChange; passing null, when no item is bound, drops the earlier registration for
        // that id.
        updateRegistration(0, clickableCategoryTitle);
        if (clickableCategoryTitle != null)
        {
          clickableCategory = clickableCategoryTitle.get();
        }
        else
        {
          clickableCategory = false;
        }
        if (categoryDirty != 0L)
        {
          dirty |= clickableCategory ? 8192L : 4096L;
        }
        // Example: true gives articleCategoryTextColor and, at the write below, a clickable title
        // with the category listener; false gives secondaryTextColor and a title that is not
        // clickable.
        titleColor = getColorFromResource(this.titleText,
                clickableCategory ? org.pritetix.en.R.color.articleCategoryTextColor : org.pritetix.en.R.color.secondaryTextColor);
      }
      else
      {
        titleColor = 0;
        clickableCategory = false;
      }
      // Each block below repeats the pattern: take the field from the item, move the registration
      // to it, and fall back to null or false when the item or the field is null.
      if ((dirty & 0xC02L) != 0L)
      {
        ObservableField<Long> timeField;
        if (localArticleItem != null)
        {
          timeField = localArticleItem.time;
        }
        else
        {
          timeField = null;
        }
        updateRegistration(1, timeField);
        if (timeField != null)
        {
          time = timeField.get();
        }
        else
        {
          time = null;
        }
      }
      else
      {
        time = null;
      }
      if ((dirty & 0xC04L) != 0L)
      {
        ObservableField<String> bodyField;
        if (localArticleItem != null)
        {
          bodyField = localArticleItem.body;
        }
        else
        {
          bodyField = null;
        }
        updateRegistration(2, bodyField);
        if (bodyField != null)
        {
          body = bodyField.get();
        }
        else
        {
          body = null;
        }
      }
      else
      {
        body = null;
      }
      if ((dirty & 0xC08L) != 0L)
      {
        ObservableField<String> imageUrlField;
        if (localArticleItem != null)
        {
          imageUrlField = localArticleItem.imageUrl;
        }
        else
        {
          imageUrlField = null;
        }
        updateRegistration(3, imageUrlField);
        if (imageUrlField != null)
        {
          imageUrl = imageUrlField.get();
        }
        else
        {
          imageUrl = null;
        }
      }
      else
      {
        imageUrl = null;
      }
      if ((dirty & 0xC10L) != 0L)
      {
        ObservableBoolean photogalleryField;
        if (localArticleItem != null)
        {
          photogalleryField = localArticleItem.isPhotogallery;
        }
        else
        {
          photogalleryField = null;
        }
        updateRegistration(4, photogalleryField);
        if (photogalleryField != null)
        {
          isPhotogallery = photogalleryField.get();
        }
        else
        {
          isPhotogallery = false;
        }
      }
      else
      {
        isPhotogallery = false;
      }
      if ((dirty & 0xC20L) != 0L)
      {
        ObservableField<String> titleField;
        if (localArticleItem != null)
        {
          titleField = localArticleItem.title;
        }
        else
        {
          titleField = null;
        }
        updateRegistration(5, titleField);
        if (titleField != null)
        {
          title = titleField.get();
        }
        else
        {
          title = null;
        }
      }
      else
      {
        title = null;
      }
      long showCategoryDirty = dirty & 0xC40L;
      if (showCategoryDirty != 0L)
      {
        ObservableBoolean showCategoryTitle;
        if (localArticleItem != null)
        {
          showCategoryTitle = localArticleItem.showCategoryTitle;
        }
        else
        {
          showCategoryTitle = null;
        }
        updateRegistration(6, showCategoryTitle);
        if (showCategoryTitle != null)
        {
          showCategory = showCategoryTitle.get();
        }
        else
        {
          showCategory = false;
        }
        if (showCategoryDirty != 0L)
        {
          dirty |= showCategory ? 32768L : 16384L;
        }
        // dateText's top padding follows the category title: global_spacing_s when it is shown,
        // global_spacing_none otherwise, read as a pixel value.
        bodySpacing = this.dateText.getResources()
                .getDimension(showCategory ? org.pritetix.en.R.dimen.global_spacing_s
                : org.pritetix.en.R.dimen.global_spacing_none);
      }
      else
      {
        showCategory = false;
      }
      if ((dirty & 0xC80L) != 0L)
      {
        ObservableBoolean lastItemField;
        if (localArticleItem != null)
        {
          lastItemField = localArticleItem.isLastItem;
        }
        else
        {
          lastItemField = null;
        }
        updateRegistration(7, lastItemField);
        if (lastItemField != null)
        {
          isLastItem = lastItemField.get();
        }
        else
        {
          isLastItem = false;
        }
      }
      else
      {
        isLastItem = false;
      }
      // 0xD00 is 0x800 plus 0x400 plus the bookmark bit 0x100.
      long bookmarkDirty = dirty & 0xD00L;
      if (bookmarkDirty != 0L)
      {
        ObservableBoolean bookmarkedField;
        if (localArticleItem != null)
        {
          bookmarkedField = localArticleItem.isBookmarked;
        }
        else
        {
          bookmarkedField = null;
        }
        updateRegistration(8, bookmarkedField);
        // A missing item or field counts as not bookmarked.
        boolean isBookmarked = safeUnbox(bookmarkedField != null ? bookmarkedField.get() : false);
        if (bookmarkDirty != 0L)
        {
          dirty |= isBookmarked ? 131072L : 65536L;
        }
        Context context;
        int drawableId;
        if (isBookmarked)
        {
          context = this.shareButton.getContext();
          drawableId = org.pritetix.en.R.drawable.ic_bookmark_black_semitransparent_24dp;
        }
        else
        {
          context = this.shareButton.getContext();
          drawableId = org.pritetix.en.R.drawable.ic_bookmark_border_black_semitransparent_24dp;
        }
        // The filled icon is loaded when bookmarked and the border icon otherwise, both through
        // the shareButton's context.
        bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
      }
      else
      {
        bookmarkDrawable = null;
      }
      if ((dirty & 0xE00L) != 0L)
      {
        ObservableBoolean videoField;
        if (localArticleItem != null)
        {
          videoField = localArticleItem.isVideo;
        }
        else
        {
          videoField = null;
        }
        updateRegistration(9, videoField);
        if (videoField != null)
        {
          isVideo = videoField.get();
        }
        else
        {
          isVideo = false;
        }
      }
      else
      {
        isVideo = false;
      }
    }
    else
    {
      bodySpacing = 0.0F;
      isVideo = false;
      bookmarkDrawable = null;
      time = null;
      titleColor = 0;
      isLastItem = false;
      clickableCategory = false;
      body = null;
      imageUrl = null;
      isPhotogallery = false;
      title = null;
      showCategory = false;
    }
    // dividerView and divider receive the same flag through opposite adapters, bindInvisible and
    // bindVisible.
    if ((0xC80L & dirty) != 0L)
    {
      BindingAdapters.bindInvisible(this.dividerView, isLastItem);
      BindingAdapters.bindVisible(this.divider, isLastItem);
    }
    // The listeners are final, so attaching them on a full rebind is enough; an item change does
    // not repeat it.
    if ((0x800L & dirty) != 0L)
    {
      this.shareButton.setOnClickListener(this.bookmarkClickListener);
      this.articleLayout.setOnClickListener(this.articleClickListener);
    }
    if ((0xD00L & dirty) != 0L)
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareButton, bookmarkDrawable);
    if ((0xC20L & dirty) != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
    if ((dirty & 0xC01L) != 0L)
    {
      this.titleText.setTextColor(titleColor);
      // setOnClick attaches the category listener and sets the title's clickable state from the
      // flag in one call.
      androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.titleText, this.categoryClickListener, clickableCategory);
    }
    if ((0xC40L & dirty) != 0L)
    {
      BindingAdapters.bindVisible(this.titleText, showCategory);
      androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.dateText, bodySpacing);
    }
    // separatorView is typed as View, so it is cast to ImageView to reach the image adapter, which
    // loads imageUrl.
    if ((dirty & 0xC08L) != 0L)
      BindingAdapters.bindResizedImage((ImageView)this.separatorView, imageUrl);
    // dateText receives the item's body string.
    if ((dirty & 0xC04L) != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, body);
    // time is null when no item or field is bound and is passed on as is.
    if ((dirty & 0xC02L) != 0L)
      BindingAdapters.bindReferenceTime(this.timeText, time);
    if ((0xE00L & dirty) != 0L)
      BindingAdapters.bindVisible(this.videoIcon, isVideo);
    if ((dirty & 0xC10L) != 0L)
      BindingAdapters.bindVisible(this.photogalleryIcon, isPhotogallery);
  }
}
