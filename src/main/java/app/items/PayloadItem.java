/*
 * Abstract BaseItem subtype that carries one payload object, fixed at construction.
 */
package app.items;

import app.base.BaseItem;

public abstract class PayloadItem extends BaseItem {

  final Object payload;

  protected PayloadItem(Object payload) {
    this.payload = payload;
  }

}
