/*
 * The row holds either media items or the single EmptyState sentinel. A presenter selector checks
 * each item's type and picks either the given media presenter or a private text-card presenter.
 * isEmptyStateShown lets a caller tell the sentinel apart from real items, since adding media does
 * not remove it.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import cards.TvTextCardView;

import org.pritetix.en.R;

/**
 * Row of saved media that shows one text card in place of the media while the row is empty.
 */
public class MediaRowAdapter extends ArrayObjectAdapter {
  /**
   * One sentinel per adapter; its text is chosen once, from the video flag.
   */
  private final EmptyState emptyState;

  public MediaRowAdapter(Context context, Presenter mediaPresenter, boolean video) {
    super(new EmptyStateSelector(mediaPresenter, new EmptyStatePresenter(context)));
    // A true video flag picks the saved-videos text, and false picks the saved-audio text.
    emptyState = new EmptyState(context.getString(video ? R.string.tv_saved_videos_empty : R.string.tv_saved_audio_empty));
  }

  public boolean isEmptyStateShown() {
    // Checked by identity, so it is true only when this adapter's sentinel is the sole item; a
    // sentinel plus one media item gives size 2 and false.
    return size() == 1 && get(0) == emptyState;
  }

  /**
   * Replaces the row's items with the empty-state card.
   */
  public void showEmptyState() {
    // Clearing first leaves the sentinel as the only item, which isEmptyStateShown depends on.
    clear();
    add(emptyState);
  }

  private static class EmptyState {
    final String text;

    EmptyState(String text) {
      this.text = text;
    }
  }

  /**
   * Decides per item: anything that is not an EmptyState goes to the media presenter.
   */
  private static class EmptyStateSelector extends PresenterSelector {
    private final Presenter mediaPresenter;
    private final Presenter emptyStatePresenter;

    EmptyStateSelector(Presenter mediaPresenter, Presenter emptyStatePresenter) {
      this.mediaPresenter = mediaPresenter;
      this.emptyStatePresenter = emptyStatePresenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
      return item instanceof EmptyState ? emptyStatePresenter : mediaPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
      // Lists both presenters so the row can create view holders of either kind.
      return new Presenter[] {mediaPresenter, emptyStatePresenter};
    }
  }

  private static class EmptyStatePresenter extends Presenter {
    private final Context context;

    EmptyStatePresenter(Context context) {
      this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
      return new ViewHolder(new TvTextCardView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
      ((TvTextCardView) viewHolder.view).setTitleText(((EmptyState) item).text);
    }

    /**
     * The text card loads no image, so nothing needs releasing.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
  }
}
