/*
 * Wraps a category in data-binding observables so a list item can show it and track its selection,
 * which starts as false.
 */
package org.pritetix.model.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

public class CategoryItemWrapper extends BaseObservable {

	public final ObservableBoolean isSelected;
	public final ObservableField<Category> category;

	public CategoryItemWrapper(Category category) {
		isSelected = new ObservableBoolean();
		this.category = new ObservableField<>();

		this.category.set(category);
	}

}
