/*
 * Base for a one-row draggable list item with bindable first-row text and an empty flag; each
 * subclass decides what happens after a drag.
 */
package org.pritetix.viewmodel.item;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public abstract class DraggableOneRowItemViewModel extends BaseObservable {
    public ObservableField<String> firstRow = new ObservableField<>();
    public ObservableBoolean isEmpty = new ObservableBoolean();

    public abstract void onItemDragged(int position);
}
