/*
 * Integer ids that ViewModelHelper passes to setVariable for the binding's viewModel.
 */
package eu.inloop.viewmodel;

/**
 * Binding variable ids, the same as the application's bindings use.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 6;
}
