/*
 * Creates its ViewModelStore on first request and hands it back as the retained non-configuration
 * instance, so a recreated activity's screens can reach the same store.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

import eu.inloop.viewmodel.IViewModelProvider;
import eu.inloop.viewmodel.ViewModelStore;

/**
 * Base of the app's activities. It keeps the view models of its screens across recreation (a language
 * change recreates the activity while a screen's view model still waits for its answer).
 */
public abstract class BaseActivity extends AppCompatActivity implements IViewModelProvider {
    private ViewModelStore viewModelStore;

    @Override
    public ViewModelStore getViewModelProvider() {
        // Until some screen asks, no store exists and the retained instance is null.
        if (viewModelStore == null) {
            viewModelStore = ViewModelStore.of(this);
        }
        return viewModelStore;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return viewModelStore;
    }
}
