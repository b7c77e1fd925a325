/*
 * The plain form of the media card. Unlike CardPresenter, it sets no live or playing badge, only
 * the title, time and image from the Media item.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import cards.TvMediaCardView;

import org.pritetix.model.entity.base.Media;

/**
 * Card for a saved video or audio: image, title and publish time.
 */
public class MediaPresenter extends Presenter {
  private final Context context;

  public MediaPresenter(Context context) {
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ViewHolder(new TvMediaCardView(context));
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    // The cast fails for any item that is not Media.
    final Media media = (Media) item;
    final TvMediaCardView card = (TvMediaCardView) viewHolder.view;
    card.setTitleText(media.getTitle());
    card.setTime(media.getPubDateTimestamp());
    card.loadMainImage(media.getImage());
  }

  /**
   * Clears the image so a reused card never flashes the previous item's picture.
   */
  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ((TvMediaCardView) viewHolder.view).setMainImage(null);
  }
}
