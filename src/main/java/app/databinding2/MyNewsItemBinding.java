/*
 * Declares the base binding for the item_my_news list row. It keeps final references to the title,
 * share button, date, thumbnail, image, badge and timestamp views handed in by a concrete
 * subclass. It also has a protected slot for the MyNewsItemViewModel. Subclasses supply
 * setViewModel and the bind logic, and callers get an instance from inflate, which goes through
 * the data binding library's inflateInternal for that layout.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MyNewsItemViewModel;

public abstract class MyNewsItemBinding extends androidx.databinding.ViewDataBinding {

	protected MyNewsItemViewModel mViewModel;
	public final CustomFontTextView mTitle;
	public final android.widget.ImageButton mShareButton;
	public final CustomFontTextView mDate;
	public final android.widget.ImageView mThumbnail;
	public final android.widget.ImageView mImage;
	public final android.widget.ImageView mBadge;
	public final RelativeTimeTextView mTimestamp;
	
	/**
	 * Assigns each view exactly as passed. The local field count goes to the base class, which
	 * sizes its observed-field slots from it.
	 */
	protected MyNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
		, CustomFontTextView title
		, android.widget.ImageButton shareButton
		, CustomFontTextView date
		, android.widget.ImageView thumbnail
		, android.widget.ImageView image
		, android.widget.ImageView badge
		, RelativeTimeTextView timestamp
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.mTitle = title;
		this.mShareButton = shareButton;
		this.mDate = date;
		this.mThumbnail = thumbnail;
		this.mImage = image;
		this.mBadge = badge;
		this.mTimestamp = timestamp;
	}
    public abstract void setViewModel(MyNewsItemViewModel viewModel);

	public static MyNewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Only this three-argument overload calls DataBindingUtil.getDefaultComponent(); the four-argument one skips it.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static MyNewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// The cast assumes item_my_news yields a MyNewsItemBinding. The short overload passes a
		// default component.
		return (MyNewsItemBinding) inflateInternal(inflater, R.layout.item_my_news, root, attachToRoot, bindingComponent);
	}
}
