/*
 * A single toggle; which feature it controls is up to the implementer.
 */
package app.ui.host;

/**
 * An activity that lets the fragment it shows switch one of its features on or off.
 */
public interface FragmentHost {
    void setFeatureEnabled(boolean enabled);
}
