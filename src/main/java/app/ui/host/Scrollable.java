/*
 * Lets callers reset a screen's list without knowing how it scrolls.
 */
package app.ui.host;

/**
 * A screen whose list can be scrolled back to its top.
 */
public interface Scrollable {
    void scrollUp();
}
