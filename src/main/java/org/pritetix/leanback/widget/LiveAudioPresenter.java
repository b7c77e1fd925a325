/*
 * Each bind turns the live badge on and hides the description, whatever the item holds. Only the
 * title and image come from the stream.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import cards.TvMediaCardView;

import org.pritetix.model.entity.LiveAudio;

/**
 * Card for a live audio stream, always with the live badge.
 */
public class LiveAudioPresenter extends Presenter {
  private final Context context;

  public LiveAudioPresenter(Context context) {
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ViewHolder(new TvMediaCardView(context));
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    // Only LiveAudio items may reach this presenter; any other item fails the cast.
    final LiveAudio audio = (LiveAudio) item;
    final TvMediaCardView card = (TvMediaCardView) viewHolder.view;
    card.setTitleText(audio.getTitle());
    card.setDescriptionVisible(false);
    card.setLive(true);
    card.loadMainImage(audio.getImage());
  }

  /**
   * Clears the image so a reused card starts without the previous stream's picture.
   */
  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ((TvMediaCardView) viewHolder.view).setMainImage(null);
  }
}
