/*
 * Every row this presenter creates shares the same width, view model and position flags, so first
 * and last rows that need different flags need separate presenter instances. EpisodeItemViewHolder
 * builds the row and binds it.
 */
package org.pritetix.leanback.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.pritetix.leanback.viewmodel.AudioDetailViewModel;
import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;

/**
 * One audio episode per row, at the given width. Clicks and focus go to the view model; the
 * first and last flags tell it where the row sits in the list.
 */
public class EpisodeRowPresenter extends Presenter {
  private final AudioDetailViewModel viewModel;
  private final int width;
  private final boolean isFirstInList;
  private final boolean isLastInList;

  public EpisodeRowPresenter(AudioDetailViewModel viewModel, int width, boolean isFirstInList, boolean isLastInList) {
    this.viewModel = viewModel;
    this.width = width;
    this.isFirstInList = isFirstInList;
    this.isLastInList = isLastInList;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent) {
    // Inflates from the parent's context rather than a stored one, so the row takes the theme of
    // the list it sits in.
    return EpisodeItemViewHolder.create(LayoutInflater.from(parent.getContext()), parent, width, viewModel, isFirstInList, isLastInList);
  }

  /**
   * Items must be EpisodeWrapper instances, or the cast fails.
   */
  @Override
  public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    ((EpisodeItemViewHolder) viewHolder).bindTo((EpisodeItemViewHolder.EpisodeWrapper) item);
  }

  /**
   * Lets the holder release what bindTo set up before the view is reused for another episode.
   */
  @Override
  public void onUnbindViewHolder(ViewHolder viewHolder) {
    ((EpisodeItemViewHolder) viewHolder).unbind();
  }
}
