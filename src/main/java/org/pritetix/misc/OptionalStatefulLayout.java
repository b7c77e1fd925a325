/*
 * A null guard around the layout. The layout is fixed at construction, so a wrapper made with null
 * does nothing for its whole life, and a new wrapper must be built once a view exists.
 */
package org.pritetix.misc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.kinst.jakub.view.SimpleStatefulLayout;

/**
 * A stateful layout that may be absent (no view bound yet): state changes then do nothing, and the state
 * reads as the empty string.
 */
public class OptionalStatefulLayout {
    @Nullable
    private final SimpleStatefulLayout layout;

    public OptionalStatefulLayout(@Nullable SimpleStatefulLayout layout) {
        this.layout = layout;
    }

    @NonNull
    public String getState() {
        // Also turns a layout whose own state is null into the empty string, so callers can
        // compare states without a null check.
        return layout == null || layout.getState() == null ? "" : layout.getState();
    }

    public void showProgress() {
        if (layout != null) {
            layout.showProgress();
        }
    }

    public void showContent() {
        if (layout != null) {
            layout.showContent();
        }
    }

    public void showEmpty() {
        if (layout != null) {
            layout.showEmpty();
        }
    }

    public void showOffline() {
        if (layout != null) {
            layout.showOffline();
        }
    }
}
