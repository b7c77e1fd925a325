/*
 * Single-method interface through which an implementer exposes its ViewModelStore.
 */
package eu.inloop.viewmodel;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
