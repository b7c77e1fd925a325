/*
 * Hosts one fragment, picked by intent extras, together with its theme, layout, toolbar,
 * full-screen, rotation and mini-player settings. Callers build the intent with IntentBuilder,
 * which writes the fragment class name, an optional argument bundle and the display flags under
 * string keys. onCreate reads the same keys back and applies the theme and window feature before
 * super.onCreate. It then picks a layout, adds the fragment and sets up the toolbar. The fields
 * filled from the extras are read later by initToolbar, isMiniPlayerPresent and shouldSetLocale,
 * and onNewIntent reuses showFragment to add a new fragment.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.ui.base.MediaBaseActivity;
import app.ui.base2.BaseMvvmActivity;

import app.ui.host.AppBarController;
import app.ui.host.FragmentHost;

import com.google.android.material.appbar.AppBarLayout;

import org.pritetix.en.R;
import org.pritetix.fragment.LiveBlogFragment;
import org.pritetix.fragment.PhotoGalleryFragment;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.ArticleUtils;

public class SimpleFragmentActivity extends MediaBaseActivity implements AppBarController, FragmentHost
{

    /**
     * These are copied from the launching intent in onCreate. hasMiniPlayer defaults to true when
     * its extra is absent, and the others default to false.
     */
    private boolean hasMiniPlayer;
    private boolean displayHomeAsUp;
    private boolean fullScreen;
    private boolean allowRotate;
    private boolean noToolbar;

    public static Intent createArticleIntent( Context context, Article article)
    {
        return createArticleIntent( context, article, false );
    }

    /**
     * Picks one of three routes. Photo galleries always open PhotoGalleryFragment with the dark
     * theme, even when forceArticleDetail is true. Other articles open LiveBlogFragment in the
     * article-detail layout unless forced or ArticleUtils says to open them natively. Anything
     * else gets ArticleDetailActivity's widget intent, which is returned as is and skips the
     * home-as-up flag set below.
     */
    public static Intent createArticleIntent( Context context, Article article, boolean forceArticleDetail )
    {
        final IntentBuilder builder;

        if ( article.isPhotoGallery() )
        {
            builder = createBuilder( context, PhotoGalleryFragment.class )
                    .withArguments( PhotoGalleryFragment.argsForArticle( article ) )
                    .withTheme( R.style.AppTheme_DarkTheme );
        }
        else if ( !forceArticleDetail && !ArticleUtils.shouldOpenNatively( article ) )
        {
            builder = createBuilder( context, LiveBlogFragment.class )
                    .withArguments( LiveBlogFragment.createArguments( article ) )
                    .withContentView( R.layout.activity_article_detail )
                    .withTheme( R.style.TranslucentStatusTheme );
        }
        else
        {
            return ArticleDetailActivity.createWidgetIntent( context, article );
        }

        // Both fragment routes show the up arrow, and the flag reaches initToolbar through
        // KEY_DISPLAY_HOME_AS_UP.
        return builder.withDisplayHomeAsUp( true ).build();
    }

    /**
     * Targets this activity. The three-argument IntentBuilder constructor, visible only within the
     * package, lets another activity class host the fragment.
     */
    public static IntentBuilder createBuilder( Context context, Class fragmentClass )
    {
        return new IntentBuilder( context, fragmentClass );
    }

    /**
     * A hosted fragment implements this to take over the back key, and onBackPressed then calls it
     * instead of the default behaviour.
     */
    public interface BackPressHandler
    {

        void handleBackPress();
    }

    /**
     * Attaches the optional arguments before the fragment is added, so they are in place when it
     * is created; a null bundle leaves it with none. The fragment is added through
     * addFragmentDefault.
     */
    private void showFragment( String fragmentClassName, Bundle args )
    {
        // instantiated through the fragment manager's factory
        Fragment frag = ( BaseMvvmActivity ) getSupportFragmentManager().getFragmentFactory().instantiate( getClassLoader(), fragmentClassName );
        if ( args != null )
        {
            frag.setArguments( args );
        }

        addFragmentDefault( frag, false, false );
    }

    /**
     * Looks the toolbar up by id, so it must run after setContentView, and layouts without
     * R.id.toolbar skip all toolbar setup. With noToolbar the toolbar is still installed as the
     * action bar but hidden, and its click handling is not set up.
     */
    private void initToolbar()
    {
        toolbar = findViewById( R.id.toolbar );
        if ( toolbar != null )
        {
            setSupportActionBar( toolbar );
            if ( getSupportActionBar() != null && displayHomeAsUp )
            {
                getSupportActionBar().setDisplayHomeAsUpEnabled( true );
            }
            if (noToolbar)
            {
                toolbar.setVisibility(View.GONE);
            }
            else
            {
                setupToolbarClicks();
            }

        }
    }

    /**
     * Collects launch options through chained setters and turns them into extras in build. Unset
     * primitives are written as false or 0, and the theme starts at R.style.AppTheme.
     */
    public static final class IntentBuilder
    {

        private Context context;
        private Bundle args;

        private Class activityClass;
        private Class fragmentClass;
        private boolean displayHomeAsUp;
        private int theme;
        private Boolean noToolbar;
        private boolean transparentToolbar;
        private boolean fullScreen;
        private boolean allowRotate;
        private int contentView;
        /**
         * Kept as a Boolean so that, if withMiniPlayer is never called, no extra is written and
         * onCreate's default of true applies.
         */
        private Boolean hasMiniPlayer;
        private boolean clearTop;

        IntentBuilder( Context context, Class fragmentClass )
        {
            this.context = context;
            this.fragmentClass = fragmentClass;
            this.activityClass = SimpleFragmentActivity.class;
            this.theme = R.style.AppTheme;
        }

        IntentBuilder( Context context, Class activityClass, Class fragmentClass )
        {
            this.context = context;
            this.fragmentClass = fragmentClass;
            this.activityClass = activityClass;
            this.theme = R.style.AppTheme;
        }

        /**
         * onCreate uses only ids above 1, so the default of 0 makes it fall back to its stock
         * layouts.
         */
        public IntentBuilder withContentView(int layoutId)
        {
            contentView = layoutId;
            return this;
        }
        public IntentBuilder withTheme( int theme )
        {
            this.theme = theme;
            return this;
        }

        public IntentBuilder withAllowRotate( boolean allowRotate )
        {
            this.allowRotate = allowRotate;
            return this;
        }

        public IntentBuilder withArguments( Bundle args )
        {
            this.args = args;
            return this;
        }

        public IntentBuilder withFullScreen( boolean fullScreen )
        {
            this.fullScreen = fullScreen;
            return this;
        }

        /**
         * Writes each option under the key onCreate reads. The argument bundle and the mini-player
         * flag are written only when set, so their absence gives onCreate's defaults: no
         * arguments, and a mini player present.
         */
        public Intent build()
        {
            final Intent intent = new Intent( context, activityClass );
            intent.putExtra( "FRAGMENT_CLASS_NAME", fragmentClass.getName() );
            if ( args != null )
            {
                intent.putExtra( "FRAGMENT_ARGS", args );
            }

            intent.putExtra( "KEY_DISPLAY_HOME_AS_UP",displayHomeAsUp );
            intent.putExtra( "KEY_TRANSPARENT_TOOLBAR", transparentToolbar );
            intent.putExtra( "KEY_ACTIVITY_FULL_SCREEN", fullScreen );
            intent.putExtra( "KEY_ACTIVITY_ALLOW_ROTATE", allowRotate );
            intent.putExtra( "KEY_ACTIVITY_THEME", theme );
            intent.putExtra( "KEY_ACTIVITY_CONTENT_VIEW", contentView );
            if ( hasMiniPlayer != null )
            {
                intent.putExtra( "KEY_HAS_MINI_PLAYER", hasMiniPlayer );
            }
            intent.putExtra( "KEY_NO_TOOLBAR", noToolbar );
            // Clears the activities above an existing instance of the target activity in the task.
            if ( clearTop )
            {
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            }
            return intent;
        }

        public IntentBuilder withMiniPlayer( boolean hasMiniPlayer )
        {
            this.hasMiniPlayer = hasMiniPlayer;
            return this;
        }

        public IntentBuilder withDisplayHomeAsUp( boolean displayHomeAsUp )
        {
            this.displayHomeAsUp = displayHomeAsUp;
            return this;
        }

        /**
         * Stored inverted, so withToolbar(false) makes onCreate pick the transparent-toolbar
         * layout and initToolbar hide the toolbar.
         */
        public IntentBuilder withToolbar( boolean hasToolbar )
        {
            this.noToolbar = !hasToolbar;
            return this;
        }

        public IntentBuilder withTransparentToolbar( boolean transparentToolbar )
        {
            this.transparentToolbar = transparentToolbar;
            return this;
        }

        public IntentBuilder withClearTop( boolean clearTop )
        {
            this.clearTop = clearTop;
            return this;
        }
    }

    @Override
    protected int getFragmentContainerId()
    {
        return ( R.id.content );
    }

    /**
     * Needs both the launch flag and the base class's own check, so a caller can suppress the mini
     * player but cannot force it on.
     */
    @Override
    public boolean isMiniPlayerPresent()
    {
        return hasMiniPlayer && super.isMiniPlayerPresent();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        boolean  transparentToolbar   = getIntent().getBooleanExtra( "KEY_TRANSPARENT_TOOLBAR", false);
        boolean  fullScreen           = getIntent().getBooleanExtra( "KEY_ACTIVITY_FULL_SCREEN", false);
        // This default applies only to intents not made by IntentBuilder, because build always
        // writes a theme.
        int      theme                = getIntent().getIntExtra( "KEY_ACTIVITY_THEME", R.style.TranslucentStatusTheme);
        int      contentView          = getIntent().getIntExtra( "KEY_ACTIVITY_CONTENT_VIEW", -1);

        displayHomeAsUp = getIntent().getBooleanExtra( "KEY_DISPLAY_HOME_AS_UP", false );
        this.fullScreen = fullScreen;
        this.allowRotate = getIntent().getBooleanExtra( "KEY_ACTIVITY_ALLOW_ROTATE", false );
        this.hasMiniPlayer = getIntent().getBooleanExtra( "KEY_HAS_MINI_PLAYER", true);
        noToolbar = getIntent().getBooleanExtra( "KEY_NO_TOOLBAR", false);

        // setTheme and the window-feature request come before super.onCreate and setContentView
        // because Android applies them when the window content is first created, and requesting a
        // feature after content is added throws.
        setTheme(theme);
        if (fullScreen)
        {
            supportRequestWindowFeature( 1 );
        }

        super.onCreate( savedInstanceState );

        // A missing extra gives -1 and IntentBuilder's default is 0, so both fall through to the
        // stock layouts. The transparent-toolbar layout serves both transparentToolbar and
        // noToolbar.
        if (contentView >1)
        {
            setContentView(contentView);
        }
        else if (transparentToolbar || noToolbar)
            setContentView( R.layout.activity_simple_fragment_transparent_toolbar );
        else
            setContentView( R.layout.activity_simple_fragment );

        // On API 30 and above the status bar is hidden through the window's insets controller,
        // which may be null. Older versions use the full-screen window flag instead.
        if (fullScreen)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                final WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null)
                {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            }
            else
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }


        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // previous fragment and adding it again would stack a duplicate.
        if ( savedInstanceState == null && getIntent().hasExtra( "FRAGMENT_CLASS_NAME" ) )
        {
            showFragment( getIntent().getStringExtra( "FRAGMENT_CLASS_NAME" ), getIntent().getBundleExtra( "FRAGMENT_ARGS" ) );
        }

        initToolbar();
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        // Any new intent that carries a fragment class adds that fragment, with no saved-state
        // check. Theme, layout and toolbar extras are not re-read, so they keep their first-launch
        // values.
        super.onNewIntent( intent );

        if ( intent.hasExtra( "FRAGMENT_CLASS_NAME" ) )
        {
            showFragment( intent.getStringExtra( "FRAGMENT_CLASS_NAME" ), intent.getBundleExtra( "FRAGMENT_ARGS" ) );
        }
    }

    @Override
    public void onBackPressed()
    {
        // Checks the fragment in R.id.content, the same container that getFragmentContainerId
        // reports.
        Fragment fragment = getSupportFragmentManager().findFragmentById( R.id.content );
        if ( fragment != null  && fragment instanceof BackPressHandler )
        {
            ( ( BackPressHandler ) fragment ).handleBackPress();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean shouldSetLocale()
    {
        // Locale setup is skipped for full-screen or rotatable screens; otherwise the base class
        // decides.
        return !fullScreen && !allowRotate &&super.shouldSetLocale();
    }

    @Override
    public void collapseAppBar( boolean animate )
    {
        // Both app-bar methods look the view up on every call and rely on the chosen layout
        // containing R.id.AppBarLayout.
        AppBarLayout appBar = findViewById( R.id.AppBarLayout );
        appBar.setExpanded( false, animate );
    }

    @Override
    public void setAppBarExpanded( boolean animate )
    {
        AppBarLayout appBar = findViewById( R.id.AppBarLayout );
        appBar.setExpanded( true, animate );
    }

    @Override
    protected void onResume()
    {
        // Copies the current fragment's toolbar screen into toolbarConfig before super.onResume
        // runs. With no current fragment, the previous value stays.
        final androidx.fragment.app.Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null)
        {
            toolbarConfig = (( BaseMvvmActivity) currentFragment).getToolbarScreen();
        }
        super.onResume();
    }

    /** The feature a shown fragment switches is the toolbar's own title (the gallery shows its title itself). */
    @Override
    public void setFeatureEnabled(boolean enabled) {
        setCustomTitleEnabled(enabled);
    }
}
