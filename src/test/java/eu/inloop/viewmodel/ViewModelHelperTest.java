/*
 * Exercises ViewModelHelper against a real activity whose ViewModelStore is created lazily, and
 * AbstractViewModel's view optional with no view bound.
 */
package eu.inloop.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewModelHelperTest {

    public static class HostActivity extends FragmentActivity implements IViewModelProvider {
        private ViewModelStore store;

        @Override
        public ViewModelStore getViewModelProvider() {
            // Created on first request and reused, so all helpers in a test share one store.
            if (store == null) {
                store = ViewModelStore.of(this);
            }
            return store;
        }
    }

    public static class CountingViewModel extends AbstractViewModel<IView> {
        int created;
        int destroyed;
        /**
         * Kept to check that onCreate receives the very bundle passed to the helper.
         */
        Bundle arguments;

        @Override
        public void onCreate(Bundle arguments, Bundle savedInstanceState) {
            created++;
            this.arguments = arguments;
        }

        @Override
        public void onDestroy() {
            destroyed++;
        }
    }

    @Test
    public void aScreenKeepsItsViewModelAcrossRecreationUntilItIsRemoved() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("id", 7);

        ViewModelHelper<IView, CountingViewModel> first = new ViewModelHelper<>();
        first.onCreate(activity, null, CountingViewModel.class, args);
        CountingViewModel viewModel = first.getViewModel();
        assertEquals(1, viewModel.created);
        assertSame(args, viewModel.arguments);

        Bundle saved = new Bundle();
        first.onSaveInstanceState(saved);
        // After onSaveInstanceState this destroy leaves the model alive, as a recreation would.
        first.onDestroy(false, true);
        assertEquals(0, viewModel.destroyed);

        ViewModelHelper<IView, CountingViewModel> restored = new ViewModelHelper<>();
        // The saved bundle leads the new helper to the same instance without calling onCreate
        // again.
        restored.onCreate(activity, saved, CountingViewModel.class, args);
        assertSame(viewModel, restored.getViewModel());
        assertEquals(1, viewModel.created);

        // This helper saved nothing, so the same destroy now ends the model.
        restored.onDestroy(false, true);
        assertEquals(1, viewModel.destroyed);

        ViewModelHelper<IView, CountingViewModel> again = new ViewModelHelper<>();
        again.onCreate(activity, saved, CountingViewModel.class, args);
        // The old saved bundle no longer finds anything, so a new instance is made.
        assertNotSame(viewModel, again.getViewModel());
    }

    public interface TextView extends IView {
        void show(String text);
    }

    public static class TextViewModel extends AbstractViewModel<TextView> {
    }

    @Test
    public void callsOnAMissingViewAreDropped() {
        TextViewModel viewModel = new TextViewModel();
        List<String> shown = new ArrayList<>();
        // With no view bound, calls are swallowed instead of failing.
        viewModel.getViewOptional().show("before");
        viewModel.onBindView(new TextView() {
            public void show(String text) { shown.add(text); }
            public ViewModelBindingConfig getViewModelBindingConfig() { return null; }
        });
        viewModel.getViewOptional().show("bound");
        viewModel.clearView();
        // Clearing the view makes later calls silent again, so only the bound call is recorded.
        viewModel.getViewOptional().show("after");

        assertEquals(List.of("bound"), shown);
    }
}
