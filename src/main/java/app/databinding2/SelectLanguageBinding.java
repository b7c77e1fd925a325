/*
 * Abstract data-binding base for the primary-language picker screen: it keeps the six views given
 * by the concrete subclass in public final fields and a SelectPrimaryLanguageViewModel in
 * viewModel. It declares no inflate method; the view model arrives through setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.SelectPrimaryLanguageViewModel;

public abstract class SelectLanguageBinding extends ViewDataBinding {

  protected SelectLanguageBinding(Object component, View root, int fields, CustomFontButton languageButton,
      RelativeLayout container, RecyclerView languageList, View topDivider, View bottomDivider,
      SimpleStatefulLayout statefulLayout) {
        super(component, root, fields);
    this.languageButton = languageButton;
    this.container = container;
    this.languageList = languageList;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.statefulLayout = statefulLayout;
  }

  public final CustomFontButton languageButton;

  public final RelativeLayout container;

  public final RecyclerView languageList;

  public final View topDivider;

  public final View bottomDivider;

  public final SimpleStatefulLayout statefulLayout;

  protected SelectPrimaryLanguageViewModel viewModel;

  /**
   * Abstract, so storing viewModel and refreshing the views is left to the subclass; this class
   * offers no getter.
   */
  public abstract void setViewModel(SelectPrimaryLanguageViewModel viewModel);
}
