/*
 * Declares the base binding for the section header row of the category selection list. Its only
 * state is a protected SectionHeaderViewHolder, which subclasses fill through setItem. The inflate
 * overloads inflate item_select_categories_section_header through the data binding library and
 * cast the result to this type.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.SelectCategoriesAdapter.SectionHeaderViewHolder;

import org.pritetix.en.R;

public abstract class SelectCategoriesHeaderBinding extends androidx.databinding.ViewDataBinding {

	protected SectionHeaderViewHolder mHeader;
	
	protected SelectCategoriesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
		) {
		super(_bindingComponent, _root, _localFieldCount);
	}
    public abstract void setItem(SectionHeaderViewHolder item);

	public static SelectCategoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Only this overload calls DataBindingUtil.getDefaultComponent() before delegating with that component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static SelectCategoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast throws ClassCastException if the binding created for this layout does not
		// extend this class.
		return (SelectCategoriesHeaderBinding) inflateInternal(inflater, R.layout.item_select_categories_section_header, root, attachToRoot, bindingComponent);
	}
}
