/*
 * Keeps a user's category ordering as wrappers sorted by order at construction. New categories are
 * appended after the current highest order, and a lookup returns the stored order, or the largest
 * int for an unknown category. The nested wrapper writes the same parcel layout as the top-level
 * CategoryOrderWrapper and can be built from one.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.Collections;
import java.util.List;

import org.pritetix.utils.UiUtils;

public class CategoryOrder {

	private List<CategoryOrderWrapper> mCategoryOrderWrappers;

	public CategoryOrder(List<CategoryOrderWrapper> categoryOrderWrappers) {
		// Sorts the caller's list in place and keeps that same list, so the caller sees both the
		// sorting and later additions.
		Collections.sort(categoryOrderWrappers, (o1, o2) -> (o1.getOrder() - o2.getOrder()));

		mCategoryOrderWrappers = categoryOrderWrappers;
	}

	private int genHighestIndex() {
		// Relies on the list staying sorted: each appended entry takes the last order plus one, so
		// the last entry remains the highest. An empty list gives 0, so the first added category
		// gets order 1.
		return mCategoryOrderWrappers == null || mCategoryOrderWrappers.isEmpty() ? 0 : mCategoryOrderWrappers.get(mCategoryOrderWrappers.size() - 1).getOrder();
	}

	public void addSelectedCategories(List<Category> selectedCategories) {
		for (Category category : selectedCategories) {
			boolean isFound = false;
			for (CategoryOrderWrapper wrapper : mCategoryOrderWrappers) {
				// Matching uses Category.equals, so a category already present, or repeated in the
				// input, is added only once.
				if (wrapper.getCategory().equals(category)) {
					isFound = true;
				}
			}
			if (!isFound) {
				// With stored orders 2, 5 and 9, two new categories get 10 and then 11, because
				// genHighestIndex reads the entry that was just appended.
				mCategoryOrderWrappers.add(new CategoryOrderWrapper(category, genHighestIndex() + 1));
			}
		}
	}

	public int getCategoryOrder(Category category) {
		for (CategoryOrderWrapper wrapper : mCategoryOrderWrappers) {
			if (wrapper.getCategory().equals(category)) {
				return wrapper.getOrder();
			}
		}
		// An unknown category gets Integer.MAX_VALUE, so an ascending comparison puts it after any
		// category with a smaller stored order.
		return Integer.MAX_VALUE;
	}

	public static class CategoryOrderWrapper extends BaseObservable implements Parcelable {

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

		public CategoryOrderWrapper(Category category, int order) {
			this.category = category;
			this.order = order;
		}

		protected CategoryOrderWrapper(Parcel in) {
			this.category = UiUtils.readParcelableCompat(in, Category.class);
			this.order = in.readInt();
		}

		public CategoryOrderWrapper(org.pritetix.model.entity.CategoryOrderWrapper categoryOrderWrapper) {
			this.category = categoryOrderWrapper.getCategory();
			this.order = categoryOrderWrapper.getOrder();
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof CategoryOrderWrapper) {
				CategoryOrderWrapper categoryOrderWrapper = (CategoryOrderWrapper) obj;

				// Equality and hash ignore the order, so two wrappers for the same category are
				// equal whatever their positions.
				return getCategory().equals(categoryOrderWrapper.getCategory());
			}
			return super.equals(obj);
		}

		@Override
		public int hashCode() {
			return getCategory().hashCode();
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
			// Writes the category and then the order; the Parcel constructor reads them in the
			// same sequence, and reordering only one side breaks restoring.
			dest.writeParcelable(this.category, flags);
			dest.writeInt(this.order);
		}

	}

}
