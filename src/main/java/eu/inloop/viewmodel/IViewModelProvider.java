/*
 * BaseActivity implements it by creating one store lazily and retaining it.
 */
package eu.inloop.viewmodel;

/**
 * An activity that keeps the view models of its screens, so they outlive configuration changes.
 */
public interface IViewModelProvider {
    ViewModelStore getViewModelProvider();
}
