/*
 * Forwards every checked change to a CheckedChangeHandler together with the source id fixed at
 * construction. This lets one handler serve several views and tell them apart by that id.
 */
package org.pritetix.generated.callback;

import android.widget.CompoundButton;

/** Checked-change callback of the bindings: hands each change on, with the id of its source, to the binding. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckedChangeHandler mListener;
    /**
     * Set once per listener and passed unchanged with every callback.
     */
    final int mSourceId;

    public CheckedChangeListener(CheckedChangeHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.onCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface CheckedChangeHandler {
        void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
