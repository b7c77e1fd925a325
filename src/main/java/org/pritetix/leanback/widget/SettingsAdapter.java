/*
 * An ArrayObjectAdapter fixed to one private presenter, so every item must be a SettingsItem. The
 * tile reuses the media card and puts the item's description in the card's time line.
 */
package org.pritetix.leanback.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import cards.TvMediaCardView;

/**
 * Row of settings tiles; each shows its icon, title and current value.
 */
public class SettingsAdapter extends ArrayObjectAdapter {

  public SettingsAdapter(Context context) {
    super(new SettingsItemPresenter(context));
  }

  private static class SettingsItemPresenter extends Presenter {
    private final Context context;

    SettingsItemPresenter(Context context) {
      this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
      return new ViewHolder(new TvMediaCardView(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
      final SettingsItem settingsItem = (SettingsItem) item;
      final TvMediaCardView card = (TvMediaCardView) viewHolder.view;
      // Resolves the drawable from its id again on every bind; the id must name a valid drawable
      // resource.
      card.setMainImage(context.getDrawable(settingsItem.getIcon()));
      card.setTitleText(settingsItem.getTitle());
      // The description goes into the time slot; it is null until setDescription is called on the
      // item.
      card.setTime(settingsItem.getDescription());
    }

    /**
     * Nothing is released here; the next bind replaces the icon.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
  }
}
