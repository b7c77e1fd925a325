/*
 * Binds the language selection screen to a SelectPrimaryLanguageViewModel with the same dirty-bit
 * scheme: 0x1 for the languages list, 0x2 for isLanguageSelected, 0x4 for a new view model and 0x8
 * for full invalidation. executeBindings clears the bits under the lock, re-registers the two
 * observables and updates only the parts their masks select. The next button's single listener
 * passes clicks to the view model's onNextClicked.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.generated.callback.ClickListener;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.SelectPrimaryLanguageViewModel;

public class FragmentSelectLanguageBinding
		extends SelectLanguageBinding
		implements ClickListener.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Views with no binding expression get slots 3 to 5 of the 6-entry array from mapBindings.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.shadow_top, 3);
		sViewsWithIds.put(R.id.shadow_bottom, 4);
		sViewsWithIds.put(R.id.fragment_select_language_next_wrapper, 5);
	}

	private final View.OnClickListener nextClickListener;
	private long mDirtyFlags = -1;

	public FragmentSelectLanguageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private FragmentSelectLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 2 is the count of observable local ids: languages is 0 and isLanguageSelected is 1.
		super(
				bindingComponent,
				root,
				2,
				(CustomFontButton) bindings[2],
				(RelativeLayout) bindings[5],
				(RecyclerView) bindings[1],
				(View) bindings[4],
				(View) bindings[3],
				(SimpleStatefulLayout) bindings[0]
		);
		// There is only one click source, so onClick ignores the id it receives.
		this.nextClickListener = new ClickListener(this, 1);
		this.languageButton.setTag(null);
		this.languageList.setTag(null);
		this.statefulLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x8 is in every mask, so the first pass binds the list, the enabled state and the
			// listener.
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			return onChangeLanguages((ObservableList) object, fieldId);
		case 1:
			return onChangeIsLanguageSelected((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0 marks 0x1 and returns true; other ids are ignored.
	 */
	private boolean onChangeLanguages(ObservableList Languages, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeIsLanguageSelected(ObservableBoolean IsLanguageSelected, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Only variable id 6 is accepted; any other id returns false without changing anything.
		if (6 == variableId) {
			setViewModel((SelectPrimaryLanguageViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@UiThread
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		final SelectPrimaryLanguageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onNextClicked();
        }
	}

	@Override
	public void setViewModel(@Nullable SelectPrimaryLanguageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new view model rebinds the list and the
            // button state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Snapshot and clear under the lock so changes arriving mid-pass schedule another
			// pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean isLanguageSelectedGet = false;
		ObservableList languages = null;
		ObservableBoolean isLanguageSelected = null;
		SelectPrimaryLanguageViewModel viewModel = this.viewModel;
		me.tatarka.bindingcollectionadapter2.OnItemBind viewModelOnItemBind = null;


		if ((dirtyFlags & 0xfL) != 0) {
			// 0xd is 0x1, 0x4 and 0x8. onItemBind is read here but never registered, so a change
			// to it alone schedules nothing; it is picked up on the next list, view model or full
			// pass.
			if ((dirtyFlags & 0xdL) != 0) {
				if (viewModel != null) {
					// read viewModel.languages
					languages = viewModel.languages;
					// read viewModel.onItemBind
					viewModelOnItemBind = viewModel.onItemBind;
				}
				updateRegistration(0, languages);
			}
			if ((dirtyFlags & 0xeL) != 0) {
				isLanguageSelected = viewModel != null ? viewModel.isLanguageSelected : null;
				updateRegistration(1, isLanguageSelected);

				// With no view model or a null observable the flag stays false and the button is
				// disabled.
				if (isLanguageSelected != null) {
					// read viewModel.isLanguageSelected.get()
					isLanguageSelectedGet = isLanguageSelected.get();
				}
			}
		}
		if ((dirtyFlags & 0xeL) != 0) {
			this.languageButton.setEnabled(isLanguageSelectedGet);
		}
		if ((dirtyFlags & 0x8L) != 0) {
			this.languageButton.setOnClickListener(this.nextClickListener);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			// The list is given the languages and an item binding built from onItemBind; the
			// remaining arguments are null.
			me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.languageList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelOnItemBind), languages, null, null, null, null);
		}
	}

}
