package eu.inloop.viewmodel;

/**
 * A screen that a view model is bound to; its binding config names the layout it inflates.
 */
public interface IView extends ViewModelConfigProvider {
}
