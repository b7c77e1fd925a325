/*
 * Binds a layout whose ConstraintLayout root holds one PlayerView, which is found through
 * viewsWithIds by its view id rather than a binding tag. The superclass receives that PlayerView
 * and an observable count of 0, so onFieldChange has nothing to route. bind only stores the
 * holder: it sets no dirty bit and requests no rebind, and executeBindings just clears dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter;

/**
 * Holds the media player view for an AudioViewHolder. It registers no observables and writes
 * nothing to views.
 */
public class MediaPlayerBinding2 extends ArticleDetailAudioBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  private final ConstraintLayout rootLayout;
  private long dirtyFlags = -1L;

  /**
   * Maps the media player's view id to slot 1; slot 0 is the root, which gives mapBindings an
   * array of size 2.
   */
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    viewsWithIds = localSparseIntArray;
    localSparseIntArray.put(org.pritetix.en.R.id.article_detail_media_player, 1);
  }

  public MediaPlayerBinding2(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView,
            ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 2, includes, viewsWithIds));
  }

  private MediaPlayerBinding2(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0, (PlayerView)paramArrayOfObject[1]);
    this.rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }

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

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 0x2 is the only bit set here; it keeps hasPendingBindings true until executeBindings
      // clears it.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }

  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    boolean bool = true;
    // Accepts variable id 6 only and casts the argument to AudioViewHolder.
    if (6 == paramInt)
    {
    bind((ArticleDetailAdapter.AudioViewHolder)paramObject);
    return bool;
    }
    return false;
  }

  @Override
  public void bind(ArticleDetailAdapter.AudioViewHolder paramMediaItemViewModel)
  {
    this.viewModel = paramMediaItemViewModel;
  }

  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }
}
