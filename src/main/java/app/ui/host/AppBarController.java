/*
 * Both calls take one flag for whether the change animates.
 */
package app.ui.host;

/**
 * An activity whose app bar its fragments can expand or collapse.
 */
public interface AppBarController {
    void setAppBarExpanded(boolean animate);

    void collapseAppBar(boolean animate);
}
