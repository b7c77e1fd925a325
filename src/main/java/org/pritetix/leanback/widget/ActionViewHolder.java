/*
 * Pairs an arbitrary object with a leanback GuidedAction; LanguageActionBuilder in the same
 * package calls the package-private constructor.
 */
package org.pritetix.leanback.widget;

import androidx.leanback.widget.GuidedAction;

/**
 * Guided action that carries the item view model it was built from.
 */
public class ActionViewHolder extends GuidedAction {
  /**
   * Set once at construction; it is null when the builder never received a model.
   */
  private final Object itemViewModel;

  ActionViewHolder(Object itemViewModel) {
    this.itemViewModel = itemViewModel;
  }

  public Object getItemViewModel() {
    return itemViewModel;
  }
}
