/*
 * Binds one article row of a sectioned feed to its MainArticleViewHolder. The holder's observable
 * article fills the thumbnail, title and relative time, and its observable bookmarked flag picks
 * the bookmark icon. Changes arrive as bits in dirtyFlags from setItem, invalidateAll or the two
 * field registrations, and executeBindings refreshes only the views those bits select. Clicks go
 * through two ClickListener instances that call back into onClick with source id 1 or 2, which
 * forwards to the holder's article or bookmark handler.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import java.util.Date;

import app.adapters.SectionedFeedAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ItemArticleBinding extends MainArticleItemBinding
    implements ClickListener.ClickHandler {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.percentRelativeLayout, 6);
    sViewsWithIds.put(R.id.item_article_shadow_bottom_background, 7);
    sViewsWithIds.put(R.id.item_article_shadow_top_background, 8);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Both listeners are created once in the constructor and attached only during a full rebind, bit
   * 0x8.
   */
  private final View.OnClickListener bookmarkClickListener;

  private final View.OnClickListener articleClickListener;

  /**
   * Bit 0x1 marks the article field changed, 0x2 the bookmarked field, 0x4 a new holder and 0x8 a
   * full rebind; the constructor's invalidateAll replaces -1 with 0x8.
   */
  private long dirtyFlags = -1L;

  public ItemArticleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
        sIncludes, sViewsWithIds));
  }

  private ItemArticleBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
    super(bindingComponent, root, 2
        , (ImageButton) bindings[5]
        , (ImageView) bindings[1]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (CustomFontTextView) bindings[3]
        , (RelativeTimeTextView) bindings[4]
        , (ConstraintLayout) bindings[6]
        , (View) bindings[2]
        );
    this.bookmarkButton.setTag(null);
    this.thumbnail.setTag(null);
    this.titleText.setTag(null);
    this.timeText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    // listeners
    bookmarkClickListener = new ClickListener(this, 2);
    articleClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x8 attaches the click listeners, so this must run at least once, as the constructor
      // does, for clicks to work.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeArticle((ObservableField) object, fieldId);
      case 1:
        return onChangeBookmarked((ObservableField) object, fieldId);
    }
    return false;
  }

  private boolean onChangeArticle(ObservableField object, int fieldId) {
    // Only field id 0 marks the article dirty; returning true asks the base class to schedule a
    // rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeBookmarked(ObservableField object, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet;
    // Casts to the view holder type, so a non-null value of another type for id 6 throws
    // ClassCastException.
    if (6 == variableId) {
      setItem((SectionedFeedAdapter.MainArticleViewHolder) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable SectionedFeedAdapter.MainArticleViewHolder item) {
    this.item = item;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    // Bit 0x4 is inside both masks 0xd and 0xe, so a new holder refreshes the article views and
    // the bookmark icon alike.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // This local copy shadows the field, so the later ORs of 0x10 or 0x20 change only the copy and
    // never the stored flags.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String articleImage = null;
    long articlePubDateTime = 0L;
    Drawable bookmarkButtonAndroidDrawableSourceIdOnBookmarkedVectorDrawableIcBookmarkWhite24dpVectorDrawableIcBookmarkBorderWhite24dp = null;
    Date articlePubDate = null;
    String articleTitle = null;
    Article articleValue = null;
    SectionedFeedAdapter.MainArticleViewHolder item = this.item;
    Boolean BookmarkedBookmarkButtonAndroidDrawableSourceIdVectorDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableSourceIdVectorDrawableIcBookmarkBorderWhite24dp = null;
    ObservableField<Article> itemArticle = null;
    ObservableField<Boolean> itemBookmarked = null;

    if ((dirtyFlags & 0xfL) != 0) {


      // Mask 0xd selects the article path for an article change, a new holder or a full rebind.
      // For example, a bookmark toggle sets only 0x2, and 0x2 & 0xd = 0, so the thumbnail, title
      // and time are left as they are.
      if ((dirtyFlags & 0xdL) != 0) {
        if (item != null) {
          // read item.article
          itemArticle = item.article;
        }
        // Passing null when there is no holder drops the old article observation, so a previous
        // holder's field no longer triggers rebinds.
        updateRegistration(0, itemArticle);


        if (itemArticle != null) {
          // read item.article.get()
          articleValue = itemArticle.get();
        }


        if ((dirtyFlags & 0xdL) != 0) {
          if (articleValue != null) {
            // read item.article.image
            articleImage = articleValue.getImage();
            // read item.article.title
            articleTitle = articleValue.getTitle();
            // read item.article.pubDate
            articlePubDate = articleValue.getPubDate();
          }


          // With no article or no publication date, articlePubDateTime stays 0L, and that 0 is
          // what bindReferenceTime receives.
          if (articlePubDate != null) {
            // read item.article.pubDate.time
            articlePubDateTime = articlePubDate.getTime();
          }
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        if (item != null) {
          // read item.bookmarked
          itemBookmarked = item.bookmarked;
        }
        updateRegistration(1, itemBookmarked);


        if (itemBookmarked != null) {
          // read item.bookmarked.get()
          BookmarkedBookmarkButtonAndroidDrawableSourceIdVectorDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableSourceIdVectorDrawableIcBookmarkBorderWhite24dp = itemBookmarked.get();
        }
        // A missing holder or a null flag unboxes to false, which selects the border icon rather
        // than the filled one.
        boolean itemBookmarkedModelGetBoolean = ViewDataBinding.safeUnbox(BookmarkedBookmarkButtonAndroidDrawableSourceIdVectorDrawableIcBookmarkWhite24dpBookmarkButtonAndroidDrawableSourceIdVectorDrawableIcBookmarkBorderWhite24dp);
        if ((dirtyFlags & 0xeL) != 0) {
          if (itemBookmarkedModelGetBoolean) {
            dirtyFlags |= 0x20L;
          } else {
            dirtyFlags |= 0x10L;
          }
        }


        // read item.bookmarked.get() ? @drawable/ic_bookmark_white_24dp : @drawable/ic_bookmark_border_white_24dp
        bookmarkButtonAndroidDrawableSourceIdOnBookmarkedVectorDrawableIcBookmarkWhite24dpVectorDrawableIcBookmarkBorderWhite24dp = itemBookmarkedModelGetBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmarkButton.getContext(), R.drawable.ic_bookmark_white_24dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmarkButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
      }
    }
    // Runs only on a full rebind, so the listeners are attached once per invalidateAll and not on
    // each holder or field change.
    if ((dirtyFlags & 0x8L) != 0) {

      this.bookmarkButton.setOnClickListener(bookmarkClickListener);
      // The article click listener is set on the view in slot 2, held as divider, not on the row
      // root.
      this.divider.setOnClickListener(articleClickListener);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, bookmarkButtonAndroidDrawableSourceIdOnBookmarkedVectorDrawableIcBookmarkWhite24dpVectorDrawableIcBookmarkBorderWhite24dp);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // These setters run for every article-path rebind, so a null holder or article passes a null
      // image, a null title and time 0 to them.
      BindingAdapters.bindResizedImage(this.thumbnail, articleImage);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, articleTitle);
      BindingAdapters.bindReferenceTime(this.timeText, articlePubDateTime);
    }
  }

  // Listeners
    @Override
    public final void onClick(int sourceId , View view) {
    // Each case reads item once into a local, so the null check and the call use the same holder;
    // a null holder makes the click do nothing, and source ids other than 1 and 2 are ignored.
    switch(sourceId) {
      case 1: {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        SectionedFeedAdapter.MainArticleViewHolder item = this.item;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




          item.onArticleClick();
        }
        break;
      }
      case 2: {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        SectionedFeedAdapter.MainArticleViewHolder item = this.item;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




          item.onBookmarkClick();
        }
        break;
      }
    }
    }
}
