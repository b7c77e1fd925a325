/*
 * Abstract subtype of BaseItem that adds no members of its own.
 */
package app.items;

import app.base.BaseItem;

public abstract class ListItemBase extends BaseItem {
}
