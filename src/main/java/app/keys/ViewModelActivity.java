package app.keys;

import app.notification.NotificationPresenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import base.BaseActivity;

import eu.inloop.viewmodel.IViewModelProvider;
import eu.inloop.viewmodel.ViewModelStore;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.utils.MotionKeyConverter;

/**
 * Activity whose ViewModelProvider is both the retained instance and the value of getViewModelProvider(), and which
 * offers key and generic motion events to registered listeners before default dispatch.
 */
public abstract class ViewModelActivity extends BaseActivity implements IViewModelProvider {
    private ViewModelStore viewModelProvider;
    private final List keyListeners = new ArrayList();

    private boolean handleGenericMotion(ViewKeyListener l, MotionEvent e) {
        if (l == null) return false;
        KeyEvent event = MotionKeyConverter.toKeyEvent(e);
        return l.onKey(l.getView(), event.getKeyCode(), event);
    }

    private boolean handleKeyEvent(ViewKeyListener l, KeyEvent e) {
        return l != null && l.onKey(l.getView(), e.getKeyCode(), e);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return viewModelProvider;
    }

    public void addKeyListener(ViewKeyListener l) {
        keyListeners.add(l);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent e) {
        // Listeners are asked in insertion order; the first that returns true consumes the event,
        // and later listeners and the default dispatch never see it.
        for (Object l : keyListeners) {
            if (handleGenericMotion((ViewKeyListener) l, e)) return true;
        }
        return super.dispatchGenericMotionEvent(e);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        for (Object l : keyListeners) {
            if (handleKeyEvent((ViewKeyListener) l, e)) return true;
        }
        return super.dispatchKeyEvent(e);
    }

    public void removeKeyListener(ViewKeyListener l) {
        keyListeners.remove(l);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getViewModelProvider() and the retained instance already return the
        // provider while base-class creation runs.
        viewModelProvider = ViewModelStore.of(this);
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so any listener registered during base-class creation is
        // asked first.
        keyListeners.add(NotificationPresenter.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Emptied before super.onDestroy, so this activity holds no listener, the notification
        // presenter included, once destroyed.
        keyListeners.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The store is cleared only when the activity is finishing; a provider that is null at that point
        // is treated as an error.
        if (isFinishing()) {
            if (viewModelProvider != null) {
                viewModelProvider.clear();
            } else {
                throw new IllegalStateException("ViewModelProvider for activity " + this + " was null.");
            }
        }
    }

    @Override
    public ViewModelStore getViewModelProvider() {
        return viewModelProvider;
    }
}
