/*
 * Drives a ViewModelHelper through the fragment lifecycle: onCreate finds or creates the view
 * model, onCreateView inflates the layout through the screen's binding config and returns its
 * root, attachView binds the screen, and onDestroyView and onDestroy release the view and, when
 * the screen is gone for good, the model. The helper owns the model and the binding; this class
 * forwards lifecycle calls and casts the results to VM and B.
 */
package app.ui.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.ViewModelHelper;
import eu.inloop.viewmodel.ViewModelProxies;

/**
 * A screen (a Fragment, despite the name) bound to a view model of type VM, found from its class's type
 * arguments, with its layout inflated through the binding B.
 */
public abstract class MvvmActivity<V extends IView, VM extends AbstractViewModel<V>, B extends ViewDataBinding>
        extends Fragment implements IView {
    private final ViewModelHelper<V, VM> viewModelHelper = new ViewModelHelper<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity holds here because a fragment's onCreate runs after attachment; a null
        // view model class makes the helper return without creating a model.
        viewModelHelper.onCreate(requireActivity(), savedInstanceState, getViewModelClass(), getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModelHelper.performBinding(this);
        // performBinding leaves the binding null when getViewModelBindingConfig returns null, and
        // onCreateView has no root view to return without it.
        if (getBinding() == null) {
            throw new IllegalStateException("Binding cannot be null: " + this + " gives no ViewModelBindingConfig");
        }
        return getBinding().getRoot();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    protected Class<? extends AbstractViewModel<V>> getViewModelClass() {
        // Walks up from the concrete subclass, so a VM fixed by an intermediate superclass is
        // still found; the walk stops at MvvmActivity and yields null when no class names the
        // type.
        for (Class<?> type = getClass(); type != MvvmActivity.class; type = type.getSuperclass()) {
            Class found = ViewModelProxies.getGenericArgument(type, AbstractViewModel.class);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Binds this screen to its view model; call once the view exists. */
    public void attachView(@NonNull V view) {
        viewModelHelper.setView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModelHelper.onStart();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModelHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The helper clears the view from the model before the fragment tears its own view down.
        viewModelHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // getActivity may already be null here; a finishing activity, or a removal without saved
        // state, discards the view model.
        viewModelHelper.onDestroy(getActivity() != null && getActivity().isFinishing(), isRemoving());
        super.onDestroy();
    }

    public void removeViewModel() {
        viewModelHelper.removeViewModel();
    }

    public VM getViewModel() {
        return viewModelHelper.getViewModel();
    }

    @SuppressWarnings("unchecked")
    public B getBinding() {
        return (B) viewModelHelper.getBinding();
    }
}
