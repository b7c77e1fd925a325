/*
 * Hosts a single fragment whose class name and arguments arrive as intent extras, and sets up the
 * window and toolbar from other intent flags. onCreate copies every flag into fields first,
 * because full-screen window features must be requested before super.onCreate. The layout choice,
 * the first fragment and the toolbar setup come after super.onCreate. onNewIntent can show another
 * fragment later, and onResume takes the toolbar screen from the current fragment. The nested
 * Builder writes the same extra keys that onCreate reads.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.base.MediaBaseActivity;
import app.ui.base2.BaseMvvmActivity;

import com.google.android.material.appbar.AppBarLayout;

import org.pritetix.en.R;

import app.ui.host.AppBarController;

public class AboutShowPageActivity extends MediaBaseActivity implements AppBarController {

    /**
     * Copied from intent extras in onCreate and read later by setupToolbar and shouldSetLocale.
     */
    private boolean fullScreen, displayHomeAsUp, allowRotate, noToolbar;

    /**
     * Delegates to SimpleFragmentActivity's IntentBuilder with this class as the target activity.
     */
    public static SimpleFragmentActivity.IntentBuilder builder(Context context, Class fregmentClazz) {
        return new SimpleFragmentActivity.IntentBuilder(context, AboutShowPageActivity.class, fregmentClazz);
    }

    /**
     * Creates the fragment from its class name, attaches the bundle when there is one, and hands
     * it to the base class's addFragmentDefault for the container from getFragmentContainerId.
     */
    private void showFragment(String fClass, Bundle bundle) {
        Fragment fragment = (BaseMvvmActivity) Fragment.instantiate(this, fClass);
        if (bundle != null)
            fragment.setArguments(bundle);
        addFragmentDefault(fragment, false, false);
    }

    /**
     * Must run after setContentView, because the toolbar only exists in the inflated layout. A
     * layout without R.id.toolbar leaves the inherited toolbar field null and skips all action bar
     * setup.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null && displayHomeAsUp)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // With noToolbar the toolbar still becomes the support action bar but is hidden, and
            // its click handlers are not wired.
            if (noToolbar) {
                toolbar.setVisibility(View.GONE);
            } else {
                setupToolbarClicks();
            }
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    @Override
    public boolean isMiniPlayerPresent() {
        return false;
    }

    @Override
    public void setAppBarExpanded(boolean animate) {
        ((AppBarLayout) findViewById(R.id.AppBarLayout)).setExpanded(true, animate);
    }

    @Override
    public void onBackPressed() {
        getSupportFragmentManager().findFragmentById(R.id.content);
        super.onBackPressed();
        // On API level 26 only, the exit transition is suppressed after the back navigation.
        if (android.os.Build.VERSION.SDK_INT == 26)
            overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        boolean transparentToolbar = getIntent().getBooleanExtra("KEY_TRANSPARENT_TOOLBAR", false);
        fullScreen = getIntent().getBooleanExtra("KEY_ACTIVITY_FULL_SCREEN", false);
        int theme = getIntent().getIntExtra("KEY_ACTIVITY_THEME", R.style.TranslucentStatusTheme);
        int activityContent = getIntent().getIntExtra("KEY_ACTIVITY_CONTENT_VIEW", -1);
        displayHomeAsUp = getIntent().getBooleanExtra("KEY_DISPLAY_HOME_AS_UP", false);
        allowRotate = getIntent().getBooleanExtra("KEY_ACTIVITY_ALLOW_ROTATE", false);
        noToolbar = getIntent().getBooleanExtra("KEY_NO_TOOLBAR", false);

        // Must come before super.onCreate, since window features cannot be requested once content
        // is set. On API 30 and later the status bar is hidden through the insets controller;
        // older versions use the full-screen window flag.
        if (fullScreen) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null)
                    insetsController.hide(WindowInsets.Type.statusBars());
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        super.onCreate(savedInstanceState);
        // A layout id above 1 supplied by the caller wins. The default -1, like 0 or 1, falls
        // through to the built-in layouts, where a transparent toolbar or no toolbar selects the
        // transparent-toolbar variant.
        if (activityContent > 1) {
            setContentView(activityContent);
        } else if (transparentToolbar || noToolbar) {
            setContentView(R.layout.activity_simple_fragment_transparent_toolbar);
        } else {
            setContentView(R.layout.activity_simple_fragment);
        }
        // Runs only on a fresh start: after recreation the fragment manager restores the previous
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null && getIntent().hasExtra("FRAGMENT_CLASS_NAME"))
            showFragment(getIntent().getStringExtra("FRAGMENT_CLASS_NAME"), getIntent().getBundleExtra("FRAGMENT_ARGS"));
        setupToolbar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("FRAGMENT_CLASS_NAME"))
            showFragment(intent.getStringExtra("FRAGMENT_CLASS_NAME"), intent.getBundleExtra("FRAGMENT_ARGS"));
    }

    @Override
    protected void onResume() {
        // The current fragment's toolbar screen replaces toolbarConfig before the base class
        // resumes.
        if (getCurrentFragment() != null) {
            toolbarConfig = ((BaseMvvmActivity) getCurrentFragment()).getToolbarScreen();
        }
        super.onResume();
    }

    @Override
    public boolean shouldSetLocale() {
        // Full-screen or rotation-enabled launches return false whatever the base class says.
        return !fullScreen && !allowRotate && super.shouldSetLocale();
    }

    @Override
    public void collapseAppBar(boolean animate) {
        ((AppBarLayout) findViewById(R.id.AppBarLayout)).setExpanded(false, animate);
    }

    /**
     * Collects launch options and turns them into an intent for this activity. Fields without a
     * setter keep their defaults: false, 0 for the content view, and AppTheme.
     */
    public static final class Builder {
        private Context context;
        private Class activityClass;
        private Bundle args;
        private boolean fullScreen, displayHomeAsUp, allowRotate;
        private int theme, contentViewId;
        private boolean transparentToolbar;
        private Boolean hasMiniPlayer, noToolbar;

        Builder(Context context, Class activityClass) {
            this.context = context;
            this.activityClass = activityClass;
            theme = R.style.AppTheme;
        }

        public Builder setArguments(Bundle arguments) {
            this.args = arguments;
            return this;
        }

        /**
         * The Class given to the constructor is written as FRAGMENT_CLASS_NAME, which onCreate
         * instantiates as the fragment. A content view id of 0 leads onCreate to its default
         * layout choice. The mini-player extra is added only after setHasMiniPlayer has been
         * called.
         */
        public Intent build() {
            Intent intent = new Intent(context, AboutShowPageActivity.class);
            intent.putExtra("FRAGMENT_CLASS_NAME", activityClass.getName());
            if (args != null)
                intent.putExtra("FRAGMENT_ARGS", args);
            intent.putExtra("KEY_DISPLAY_HOME_AS_UP", displayHomeAsUp);
            intent.putExtra("KEY_TRANSPARENT_TOOLBAR", transparentToolbar);
            intent.putExtra("KEY_ACTIVITY_FULL_SCREEN", fullScreen);
            intent.putExtra("KEY_ACTIVITY_ALLOW_ROTATE", allowRotate);
            intent.putExtra("KEY_ACTIVITY_THEME", theme);
            intent.putExtra("KEY_ACTIVITY_CONTENT_VIEW", contentViewId);
            if (hasMiniPlayer != null)
                intent.putExtra("KEY_HAS_MINI_PLAYER", hasMiniPlayer);
            intent.putExtra("KEY_NO_TOOLBAR", noToolbar);
            return intent;
        }

        public Builder setHasMiniPlayer(boolean val) {
            hasMiniPlayer = val;
            return this;
        }

        public Builder setNoToolbar(boolean noToolbar) {
            this.noToolbar = noToolbar;
            return this;
        }
    }
}
