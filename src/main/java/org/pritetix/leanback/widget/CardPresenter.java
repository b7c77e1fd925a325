/*
 * Leanback presenter that turns each Media item into a TvMediaCardView. Every bind fills the card
 * from the item and asks the PlaybackManager singleton for the current media, so the play badge
 * reflects playback as it stood when the card was bound.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import androidx.annotation.StyleRes;
import androidx.leanback.widget.Presenter;

import cards.TvMediaCardView;

import org.pritetix.model.entity.base.Media;

import playback.PlaybackManager;

/**
 * Card for a video or audio item: image, title, publish time, live badge, and the play badge on
 * the media that is playing now.
 */
public class CardPresenter extends Presenter {
  private final Context context;

  public CardPresenter(Context context) {
    this.context = context;
  }

  /**
   * The cards are built in the given style.
   */
  public CardPresenter(Context context, @StyleRes int style) {
    // Wraps the context so the cards created later take the style's theme attributes; the wrapper
    // becomes the stored context.
    this(new ContextThemeWrapper(context, style));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ViewHolder(new TvMediaCardView(context));
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    // The row must hold only Media here; any other item throws ClassCastException.
    final Media media = (Media) item;
    final TvMediaCardView card = (TvMediaCardView) viewHolder.view;
    card.setTitleText(media.getTitle());
    card.setTime(media.getPubDateTimestamp());
    card.setLive(media.isLive());
    // Uses equals at bind time only; a card already on screen keeps its badge until it is bound
    // again.
    card.setPlaying(media.equals(PlaybackManager.getInstance().getCurrentMedia()));
    card.loadMainImage(media.getImage());
  }

  /**
   * Clears the image so a recycled card never shows the previous item's picture.
   */
  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ((TvMediaCardView) viewHolder.view).setMainImage(null);
  }
}
