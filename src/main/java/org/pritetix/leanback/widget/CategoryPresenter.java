/*
 * One class serves two variants. The public constructor makes the audio version with square cards,
 * and createForVideo makes the video version. The flag only changes the card size at creation, and
 * binding fills in the name and icon.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import cards.TvMediaCardView;

import org.pritetix.en.R;
import org.pritetix.model.entity.Category;

/**
 * Card for a show: its icon and name. Audio shows get square cards, video shows the 16:9 card of
 * the layout.
 */
public class CategoryPresenter extends Presenter {
  private final Context context;
  /**
   * True keeps the card's default content size; false forces the square dimension.
   */
  private final boolean video;

  public CategoryPresenter(Context context) {
    this(context, false);
  }

  /**
   * Private, so callers choose a variant through the public constructor or createForVideo.
   */
  private CategoryPresenter(Context context, boolean video) {
    this.context = context;
    this.video = video;
  }

  public static CategoryPresenter createForVideo(Context context) {
    return new CategoryPresenter(context, true);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    final TvMediaCardView card = new TvMediaCardView(context);
    if (!video) {
      // The same pixel size for width and height gives the square card.
      int size = context.getResources().getDimensionPixelSize(R.dimen.tv_square_card_size);
      card.setContentSize(size, size);
    }
    // Binding never sets a time for a show, so the description area is hidden once, when the view
    // is created.
    card.setDescriptionVisible(false);
    return new ViewHolder(card);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    final Category category = (Category) item;
    final TvMediaCardView card = (TvMediaCardView) viewHolder.view;
    card.setTitleText(category.getName());
    card.loadMainImage(category.getIcon());
  }

  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ((TvMediaCardView) viewHolder.view).setMainImage(null);
  }
}
