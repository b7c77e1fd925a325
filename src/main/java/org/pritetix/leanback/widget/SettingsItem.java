/*
 * The title and icon are fixed at construction. Only the description changes, and the item holds
 * it for the presenter to read at bind time.
 */
package org.pritetix.leanback.widget;

import androidx.annotation.DrawableRes;

/**
 * One tile of the TV settings row: a title, an icon and the current value as description.
 */
public class SettingsItem {
  private final String title;
  @DrawableRes private final int icon;
  /**
   * Null until setDescription is called.
   */
  private String description;

  public SettingsItem(String title, @DrawableRes int icon) {
    this.title = title;
    this.icon = icon;
  }

  public String getTitle() {
    return title;
  }

  @DrawableRes
  public int getIcon() {
    return icon;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
