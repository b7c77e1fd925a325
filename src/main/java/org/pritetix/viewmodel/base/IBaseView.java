/*
 * View contract for BaseViewModel; it exposes the stateful layout that the view model switches
 * between progress, content, empty and offline.
 */
package org.pritetix.viewmodel.base;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface IBaseView extends IView {
    SimpleStatefulLayout getStatefulLayout();

    boolean isTabletLandscape();

    void removeViewModel();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();
}
