package app.keys;

import android.view.View;

/**
 * Key listener bound to a view; receives the key events dispatched by the activity.
 */
public interface ViewKeyListener extends View.OnKeyListener {

    /**
     * The view passed as the source view to onKey for every dispatched event.
     */
    View getView();
}
