/*
 * Single-method interface through which an implementer supplies a ViewModelBindingConfig.
 */
package eu.inloop.viewmodel;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface ViewModelConfigProvider {
    ViewModelBindingConfig getViewModelBindingConfig();
}
