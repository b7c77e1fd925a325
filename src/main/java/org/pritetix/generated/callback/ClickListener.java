/*
 * Forwards each click to a Listener together with the source id fixed at construction, so one
 * handler can tell many views apart.
 */
package org.pritetix.generated.callback;

import android.view.View;

/** Click callback of the bindings: hands each click on, with the id of its source, to the binding. */
public final class ClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }

    /**
     * ClickHandler and ClickCallback add no methods; either can be passed wherever a Listener is
     * expected.
     */
    public interface ClickHandler extends Listener {
    }

    public interface ClickCallback extends Listener {
    }
}
