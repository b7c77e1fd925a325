/*
 * The outer class only hosts the Screens enum. Each constant carries a fixed toolbar look that
 * screens read through the getters.
 */
package org.pritetix.misc;

/**
 * Toolbar settings shared by the screens.
 */
public final class ToolbarConfig {
/**
 * Toolbar look for each screen. Every constant uses the one-argument constructor, so only
 * darkToolbar varies, and the background and tab-bar fields stay false or 0.
 */
public enum Screens {
    /**
     * A true argument marks a dark toolbar and false a light one; nothing else differs between
     * constants.
     */
    DEFAULT(false),
    HOME(false),
    ARTICLE_DETAIL(false),
    /**
     * The gallery view of an article uses the dark toolbar, while the plain article screen stays
     * light.
     */
    ARTICLE_DETAIL_GALLERY(true),
    AUDIO(true),
    AUDIO_SCHEDULE(true),
    AUDIO_SHOWS(true),
    AUDIO_DETAIL(true),
    AUDIO_SHOW_DETAIL(true),
    VIDEO(true),
    VIDEO_LATEST(true),
    VIDEO_SCHEDULE(true),
    VIDEO_SHOWS(true),
    VIDEO_SHOW_DETAIL(true),
    FULL_SCREEN_VIDEO_PLAYER(true),
    LIVE_FEED(true),
    MEDIA_PLAYER(true),
    UNAVAILABLE_EPISODE_DETAIL(true),
    CONTINUE_WATCHING_LIST(true),
    MY_NEWS(false),
    EDIT_MY_NEWS(false),
    MY_NEWS_EDIT(false),
    /**
     * BOOKMARKS_MEDIA is dark while BOOKMARKS_HOME is light, so the two bookmark screens differ.
     */
    BOOKMARKS_MEDIA(true),
    BOOKMARKS_HOME(false),
    SETTINGS(false),
    SEARCH(false),
    CATEGORY_FEED(false),
    CATEGORIES_EDIT(false),
    CATEGORIES_SELECT_FIRST_START(false),
    CATEGORIES_SELECT(false),
    CATEGORIES_ORDER(false),
    SELECT_LANGUAGES(false),
    PHOTO_DETAIL(true),
    PHOTO_GALLERY(true),
    FIRST_LAUNCH(false),
    NOTIFICATIONS(false),
    SELECT_PRIMARY_LANGUAGE(false),
    SELECT_PRIMARY_REGION(false),
    ABOUT(false);

    /**
     * Every listed constant uses this form; the other constructors let a constant also set a
     * background or tab-bar value.
     */
    Screens(boolean darkToolbar) {
        this.darkToolbar = darkToolbar;
        this.hasBackgroundResource = false;
        this.backgroundResourceId = 0;
        this.hasExtraBackgroundColor = false;
        this.backgroundColorId = 0;

        this.darkTabBar = false;
    }

    /**
     * Also sets darkTabBar; the background flags stay off.
     */
    Screens(boolean darkToolbar, boolean darkTabBar) {
        this.darkToolbar = darkToolbar;
        this.hasBackgroundResource = false;
        this.backgroundResourceId = 0;
        this.hasExtraBackgroundColor = false;
        this.backgroundColorId = 0;

        this.darkTabBar = darkTabBar;
    }

    /**
     * backgroundResourceId and backgroundColorId go with the hasBackgroundResource and
     * hasExtraBackgroundColor flags. Constructors without them set the flags false and the ids 0.
     */
    Screens(boolean darkToolbar, boolean hasBackgroundResource, int backgroundResourceId, boolean hasExtraBackgroundColor, int backgroundColorId) {
        this.darkToolbar = darkToolbar;
        this.hasBackgroundResource = hasBackgroundResource;
        this.backgroundResourceId = backgroundResourceId;
        this.hasExtraBackgroundColor = hasExtraBackgroundColor;
        this.backgroundColorId = backgroundColorId;

        // This form always leaves darkTabBar false.
        this.darkTabBar = false;
    }

    /**
     * The full form: every field comes from the arguments.
     */
    Screens(boolean darkToolbar, boolean hasBackgroundResource, int backgroundResourceId, boolean hasExtraBackgroundColor, int backgroundColorId, boolean darkTabBar) {
        this.darkToolbar = darkToolbar;
        this.hasBackgroundResource = hasBackgroundResource;
        this.backgroundResourceId = backgroundResourceId;
        this.hasExtraBackgroundColor = hasExtraBackgroundColor;
        this.backgroundColorId = backgroundColorId;

        this.darkTabBar = darkTabBar;
    }

    /**
     * These fields are not final and are visible to the package, so a change here affects every
     * use of that constant.
     */
    boolean darkToolbar;
    boolean hasBackgroundResource;
    boolean hasExtraBackgroundColor;
    boolean darkTabBar;

    int backgroundResourceId;
    int backgroundColorId;

    public int getBackgroundColorId() {
        return backgroundColorId;
    }

    public int getBackgroundResourceId() {
        return backgroundResourceId;
    }

    /**
     * Check this before reading getBackgroundResourceId, since 0 is not a valid Android resource
     * id.
     */
    public boolean hasBackgroundResource() {
        return hasBackgroundResource;
    }

    /**
     * Check this before reading getBackgroundColorId, for the same reason.
     */
    public boolean hasExtraBackgroundColor() {
        return hasExtraBackgroundColor;
    }

    /**
     * False for every constant here, since none passes a tab-bar argument.
     */
    public boolean isDarkTabBar() {
        return darkTabBar;
    }

    /**
     * The only value that varies between the constants as declared.
     */
    public boolean isDarkToolbar() {
        return darkToolbar;
    }
}
}
