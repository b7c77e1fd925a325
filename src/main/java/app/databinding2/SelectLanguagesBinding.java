/*
 * Base binding for a row in the language selection list. It exposes the name and code texts, a
 * select button, a divider and the container layout, and keeps a LanguageViewHolder as its
 * variable. setViewModel is abstract, and inflation goes through inflateInternal with
 * item_select_languages, cast to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.LanguageSelectAdapter.LanguageViewHolder;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class SelectLanguagesBinding extends ViewDataBinding {

    /**
     * Protected so that the subclass's binding code can read the holder when it fills the row.
     */
    protected LanguageViewHolder mViewModel;
    public final   CustomFontTextView nameView;
    public final   CustomFontTextView codeView;
    public final   ImageButton        selectButton;
    public final   View               dividerView;
    /**
     * All five views are final and assigned only in the constructor, so a binding always refers to
     * the same row views.
     */
    public final   RelativeLayout     containerLayout;

    protected SelectLanguagesBinding(Object bindingComponent, View root, int localFieldCount
        , CustomFontTextView nameView, CustomFontTextView codeView, ImageButton selectButton
        , View dividerView, RelativeLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.codeView = codeView;
        this.selectButton = selectButton;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(LanguageViewHolder viewModel);

    public static SelectLanguagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SelectLanguagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The passed bindingComponent decides which binding adapters the subclass uses for this
        // row.
        return (SelectLanguagesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_languages, root, attachToRoot, bindingComponent);
    }
}
