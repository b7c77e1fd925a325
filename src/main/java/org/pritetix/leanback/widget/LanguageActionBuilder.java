/*
 * Extends leanback's generic builder, so the usual title, id and flag setters chain and return
 * this type; build then copies those values onto the new action.
 */
package org.pritetix.leanback.widget;

import android.content.Context;

import androidx.leanback.widget.GuidedAction;

/**
 * Builds an ActionViewHolder, a guided action that keeps the item view model given to
 * viewModel().
 */
public class LanguageActionBuilder extends GuidedAction.BuilderBase<LanguageActionBuilder> {
  private Object itemViewModel;

  public LanguageActionBuilder(Context context) {
    super(context);
  }

  /**
   * Optional; if it is not called, the built action's model is null.
   */
  public LanguageActionBuilder viewModel(Object itemViewModel) {
    this.itemViewModel = itemViewModel;
    return this;
  }

  public ActionViewHolder build() {
    final ActionViewHolder action = new ActionViewHolder(itemViewModel);
    // Copies everything given to the base builder's setters onto the action.
    applyValues(action);
    return action;
  }
}
