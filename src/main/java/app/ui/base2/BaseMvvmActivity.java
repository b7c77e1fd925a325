/*
 * Generic base for view-model screens built on MvvmActivity. On creation it enables an options
 * menu, after view creation it attaches itself as the view interface V, and on each resume it
 * forwards onResume to the view model. It also supplies IBaseView helpers that read from the
 * binding, and it routes titles to the host activity and resets to the application. Subclasses
 * must provide setupToolbar and getToolbarScreen.
 */
package app.ui.base2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.base.MediaBaseActivity;
import app.ui.mvvm.MvvmActivity;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

/**
 * Abstract base screen bound to a view model.
 * Extend this class to avoid repeating base methods.
 * Make sure to implement {@link #setupToolbar()}
 */
public abstract class BaseMvvmActivity<Binding extends ViewDataBinding, VM extends BaseViewModel<V>, V extends IBaseView>
        extends MvvmActivity<V, VM, Binding> implements IBaseView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Home button
        if (item.getItemId() == android.R.id.home) {
            // The home/up item finishes the whole host activity; returning true marks the event as
            // handled, so the base handler is not consulted.
            getActivity().finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().onResume();
    }

    @Nullable @Override
    public SimpleStatefulLayout getStatefulLayout() {
        // Returns null before the binding exists, so callers must check. Otherwise it looks up
        // R.id.stateful_layout under the binding root, which is also null when the layout has no
        // such view.
        if (getBinding() == null) {
            return null;
        }

        return getBinding().getRoot().findViewById(R.id.stateful_layout);
    }

    @Override
    public boolean isTabletLandscape() {
        // Unlike getStatefulLayout, this has no null check, so call it only once the binding
        // exists.
        return UiUtils.isLandscapeTablet(getBinding().getRoot().getContext());
    }

    public abstract void setupToolbar();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            attachView((V) this);
        } catch (ClassCastException e) {
            throw new ClassCastException(toString()
                    + " must implement corresponding view interface that extends IBaseView");
        }
    }

    public MediaBaseActivity getHostCallbacks() {
        try {
            // If the host is not a MediaBaseActivity, the cast fails, the exception is caught and
            // printed, and null is returned; with no host it is null as well.
            return (MediaBaseActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public MediaBaseActivity getBaseActivity() {
        return getHostCallbacks();
    }

    public abstract ToolbarConfig.Screens getToolbarScreen();

    public void setTitle(String title) {
        // Null titles are ignored, and so are hosts that make getHostCallbacks return null.
        if (getHostCallbacks() != null && title != null) {
            getHostCallbacks().setToolbarTitle(title);
        }
    }

    protected void resetAppState() {
        // Resyncs only when the application's media player exists, that is, after
        // RfeApplication.onCreate has created it.
        if (RfeApplication.getInstance().getServiceRepo() != null) {
            RfeApplication.getInstance().resetSync();
        }
    }
}
