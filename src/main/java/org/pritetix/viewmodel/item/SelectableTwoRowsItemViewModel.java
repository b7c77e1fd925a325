/*
 * Base state for a selectable entry with two text rows. Subclasses fill firstRow, secondRow and
 * typeface, use isEmpty for placeholder entries, and decide in onItemSelected how selection is
 * reported and applied.
 */
package org.pritetix.viewmodel.item;

import android.graphics.Typeface;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public abstract class SelectableTwoRowsItemViewModel extends BaseObservable {

    public ObservableField<String> firstRow = new ObservableField<>();
    public ObservableField<String> secondRow = new ObservableField<>();
    public ObservableBoolean isSelected = new ObservableBoolean();
    public ObservableBoolean isEmpty = new ObservableBoolean();
    public ObservableBoolean isOnboardingCompleted = new ObservableBoolean();
    public ObservableField<Typeface> typeface = new ObservableField<>();

    public abstract void onItemSelected();
}
