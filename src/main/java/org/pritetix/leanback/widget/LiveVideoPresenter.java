/*
 * Holds one mutable now-playing reference that each bind reads. setNowPlaying therefore affects
 * only cards bound after the call, not cards already on screen.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import cards.TvVideoCardView;

import org.pritetix.model.entity.LiveVideo;

/**
 * Card for a live video. The card of the video set by setNowPlaying shows the shared player's
 * picture in place of its image.
 */
public class LiveVideoPresenter extends Presenter {
  private final Context context;
  /**
   * While null, no card gets the surface, because equals with null is false.
   */
  private LiveVideo nowPlaying;

  public LiveVideoPresenter(Context context) {
    this.context = context;
  }

  public void setNowPlaying(LiveVideo nowPlaying) {
    this.nowPlaying = nowPlaying;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ViewHolder(new TvVideoCardView(context));
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    final LiveVideo video = (LiveVideo) item;
    final TvVideoCardView card = (TvVideoCardView) viewHolder.view;
    card.setTitleText(video.getTitle());
    card.setDescriptionVisible(false);
    card.setLive(true);
    card.loadMainImage(video.getImage());
    // Compared with equals; only the card of that video calls attachSurface, and every other card
    // keeps its image.
    if (video.equals(nowPlaying)) {
      card.attachSurface();
    }
  }

  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ((TvVideoCardView) viewHolder.view).setMainImage(null);
  }
}
