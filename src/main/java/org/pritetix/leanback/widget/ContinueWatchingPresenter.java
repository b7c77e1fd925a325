/*
 * Works like the other card presenters, but it turns on the progress bar once when the view is
 * created. Each bind then sets the bar's bounds from the media's duration and stored progress.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import cards.TvMediaCardView;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;

/**
 * Card for a media item watched part way, with a bar of how far it got.
 */
public class ContinueWatchingPresenter extends Presenter {
  private final Context context;

  public ContinueWatchingPresenter(Context context) {
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    final TvMediaCardView card = new TvMediaCardView(context);
    // Made visible at creation and never hidden by binding, so every recycled card keeps the bar.
    card.findViewById(R.id.video_progress).setVisibility(View.VISIBLE);
    return new ViewHolder(card);
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    final Media media = (Media) item;
    final TvMediaCardView card = (TvMediaCardView) viewHolder.view;
    card.setTitleText(media.getTitle());
    card.setTime(media.getPubDateTimestamp());
    // Integer division turns milliseconds into whole seconds before they are paired with the
    // duration; for example, 90500 ms gives 90, so a duration of 300 shows 90 of 300.
    card.setProgressBounds(media.getDuration(), media.getProgressInMillis() / 1000);
    card.loadMainImage(media.getImage());
  }

  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ((TvMediaCardView) viewHolder.view).setMainImage(null);
  }
}
