package eu.inloop.viewmodel;

import config.ViewModelBindingConfig;

/**
 * Supplies the ViewModelBindingConfig through a single getter.
 */
public interface ViewModelConfigProvider {
    ViewModelBindingConfig getViewModelBindingConfig();
}
