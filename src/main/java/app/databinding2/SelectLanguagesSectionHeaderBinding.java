/*
 * Abstract data-binding base for a section header row in the language list. It holds one text view
 * and leaves setItem to a generated subclass. Two static inflate methods build it from the
 * item_select_languages_section_header layout.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.LanguageSelectAdapter;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class SelectLanguagesSectionHeaderBinding extends ViewDataBinding {

  public final CustomFontTextView textView;
  protected LanguageSelectAdapter.LanguageSectionViewHolder item;

  protected SelectLanguagesSectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount
      , CustomFontTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * The concrete binding decides how the section view holder fills textView.
   */
  public abstract void setItem(LanguageSelectAdapter.LanguageSectionViewHolder item);

  /**
   * Overload that uses the library's default binding component for callers that have none.
   */
  public static SelectLanguagesSectionHeaderBinding inflate(LayoutInflater inflater,
ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SelectLanguagesSectionHeaderBinding inflate(LayoutInflater inflater,
ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast succeeds only when the binding generated for this layout extends this type;
    // otherwise it throws ClassCastException.
    return (SelectLanguagesSectionHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_select_languages_section_header, root, attachToRoot, bindingComponent);
  }
}
