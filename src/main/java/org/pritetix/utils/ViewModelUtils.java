/*
 * Creates a ViewModel scoped to a fragment, either through the default ViewModelProvider factory
 * or through a factory that calls a caller-supplied creator. ViewModelProvider keeps one instance
 * per fragment scope and class, so the creator runs only when no instance exists yet.
 */
package org.pritetix.utils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.log.Logger;

public abstract class ViewModelUtils {

    private static class InstanceCreatorFactory implements ViewModelProvider.Factory {

        private Class modelClass;
        private ViewModelCreator creator;

        public InstanceCreatorFactory(Class modelClass, ViewModelCreator creator) {
            this.modelClass = modelClass;
            this.creator = creator;
        }

        /**
         * The requested class must be a supertype of, or equal to, the class given at
         * construction; any other class throws IllegalArgumentException.
         */
        @Override
        public ViewModel create(Class modelClass) {
            if (modelClass.isAssignableFrom(this.modelClass)) {
                return creator.create();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public interface ViewModelCreator {
        ViewModel create();
    }

    /**
     * A null creator uses the default factory, which needs a class it can instantiate by itself.
     */
    public static ViewModel createViewModel(Fragment fragment, Class cls, ViewModelCreator viewModelCreator) {
        ViewModel viewModel;
        if (viewModelCreator == null) {
            Logger.debug("Creating instance of %s without instanceCreator", cls);
            viewModel = new ViewModelProvider(fragment).get(cls);
        } else {
            Logger.debug("Creating instance of %s with instanceCreator = %s", cls, viewModelCreator);
            viewModel = new ViewModelProvider(fragment, new InstanceCreatorFactory(cls, viewModelCreator)).get(cls);
        }
        Logger.debug("Created instance of view model %s", viewModel);
        return viewModel;
    }
}
