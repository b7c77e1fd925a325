/*
 * Pairs a category with its integer position and supports data binding. Being Parcelable, it can
 * be written to and restored from a Parcel. Unlike the nested class in CategoryOrder, it keeps
 * Object's identity-based equality.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import org.pritetix.utils.UiUtils;

public class CategoryOrderWrapper extends BaseObservable implements Parcelable {

	public static final Parcelable.Creator<CategoryOrderWrapper> CREATOR = new Parcelable.Creator<CategoryOrderWrapper>() {
		@Override
		public CategoryOrderWrapper createFromParcel(Parcel source) {
			return new CategoryOrderWrapper(source);
		}

		@Override
		public CategoryOrderWrapper[] newArray(int size) {
			return new CategoryOrderWrapper[size];
		}
	};
	private Category category;
	private int order;

	public CategoryOrderWrapper() {
	}

	/**
	 * The order defaults to 0 here and in the no-argument constructor, which also leaves the
	 * category null.
	 */
	public CategoryOrderWrapper(Category category) {
		this.category = category;
	}

	public CategoryOrderWrapper(Category category, int order) {
		this.category = category;
		this.order = order;
	}

	protected CategoryOrderWrapper(Parcel in) {
		// Must read the fields in the order writeToParcel writes them: the category, then the
		// order.
		this.category = UiUtils.readParcelableCompat(in, Category.class);
		this.order = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Category getCategory() {
		return category;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.category, flags);
		dest.writeInt(this.order);
	}

}
