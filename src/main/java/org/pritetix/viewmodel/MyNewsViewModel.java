/*
 * Backs a my-news container screen that loads no data of its own; on creation it only switches the
 * layout to the content state, and its view contract adds nothing beyond the base methods.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class MyNewsViewModel extends BaseViewModel<MyNewsViewModel.IMyNewsView> {

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        showContent();
    }

    //region MyNewsViewModel

    public interface IMyNewsView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }

    //endregion
}
