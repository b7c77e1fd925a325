/*
 * Keeps per-screen state between lifecycle calls: screenId, the store, the model, the binding and
 * two flags. The screen calls onCreate first, then performBinding and setView. Pairing onStart
 * with onSaveInstanceState lets onDestroy tell whether a removed screen may still be restored
 * under its saved id.
 */
package eu.inloop.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.UUID;

/**
 * Ties one screen to its view model: finds or creates it in the activity's store under the screen's id (kept
 * across recreation), binds the screen's layout to it, and removes it once the screen is gone for good.
 * An activity that is no IViewModelProvider gets a store of its own per screen, not kept across recreation.
 */
public class ViewModelHelper<T extends IView, R extends AbstractViewModel<T>> {
    private static final String STATE_SCREEN_ID = "eu.inloop.viewmodel.screen_id";

    private String screenId;
    private ViewModelStore store;
    private R viewModel;
    private ViewDataBinding binding;
    private boolean modelRemoved;
    private boolean stateSaved;

    @SuppressWarnings("unchecked")
    public void onCreate(@NonNull Activity activity, @Nullable Bundle savedInstanceState,
                         @Nullable Class<? extends AbstractViewModel<T>> viewModelClass, @Nullable Bundle arguments) {
        // A null class leaves model, store and id unset; setView and removeViewModel check for a
        // null model, so those calls then do nothing.
        if (viewModelClass == null) {
            return;
        }
        // A restored screen reuses its saved id and so finds its earlier model; a new screen gets
        // a random UUID.
        screenId = savedInstanceState == null ? null : savedInstanceState.getString(STATE_SCREEN_ID);
        if (screenId == null) {
            screenId = UUID.randomUUID().toString();
        }
        // An activity that is neither IViewModelProvider nor FragmentActivity fails this cast with
        // a ClassCastException.
        store = activity instanceof IViewModelProvider ? ((IViewModelProvider) activity).getViewModelProvider()
                : ViewModelStore.of((FragmentActivity) activity);
        ViewModelStore.GetOrCreateResult result = store.getOrCreate(screenId, viewModelClass);
        viewModel = (R) result.viewModel;
        // The model's onCreate runs only on first creation, so a model found after recreation
        // keeps its state and does not see the new arguments.
        if (result.isNew) {
            viewModel.onCreate(arguments, savedInstanceState);
        }
    }

    /** Inflates the view's layout and hands the view model to the binding's viewModel variable. */
    public void performBinding(@NonNull IView view) {
        ViewModelBindingConfig config = view.getViewModelBindingConfig();
        if (config == null) {
            return;
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(config.getContext()), config.getLayoutResource(), null, false);
        binding.setVariable(BR.viewModel, viewModel);
    }

    public void setView(@NonNull T view) {
        if (viewModel != null) {
            viewModel.onBindView(view);
        }
    }

    /** The screen is visible again, so a state saved before is no longer its last one. */
    public void onStart() {
        stateSaved = false;
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString(STATE_SCREEN_ID, screenId);
        stateSaved = true;
    }

    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.clearView();
        }
        binding = null;
    }

    /** A screen removed without a saved state, or whose activity finishes, takes its view model with it. */
    public void onDestroy(boolean finishing, boolean removing) {
        // For example, a fragment removed after onSaveInstanceState and before the next onStart
        // has stateSaved true, so its model stays in the store for a restore; with finishing true,
        // the model goes regardless.
        if (finishing || (removing && !stateSaved)) {
            removeViewModel();
        }
    }

    public void removeViewModel() {
        if (viewModel != null && !modelRemoved) {
            // modelRemoved makes repeated calls, such as removeViewModel and then onDestroy,
            // remove and destroy the model only once; the store entry goes before the model's
            // onDestroy.
            store.remove(screenId);
            viewModel.onDestroy();
            modelRemoved = true;
        }
    }

    @Nullable
    public R getViewModel() {
        return viewModel;
    }

    @Nullable
    public ViewDataBinding getBinding() {
        return binding;
    }
}
