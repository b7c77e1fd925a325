/*
 * Opens one article, either from a VIEW deep link or from a widget intent that carries the article
 * as a parcelable, and routes it by type. A video plays through the media base class and the
 * activity closes. Photo galleries relaunch in SimpleFragmentActivity with the dark theme, as do
 * non-native articles on the deep-link path, and this activity then finishes. Native articles stay
 * here in ArticleDetailFragment, as do widget non-native ones in LiveBlogFragment. The deep-link
 * path loads details asynchronously through Rx, while the widget path routes at once.
 */
package org.pritetix.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.ui.base.MediaBaseActivity;

import app.log.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.fragment.ArticleDetailFragment;
import org.pritetix.fragment.LiveBlogFragment;
import org.pritetix.fragment.PhotoGalleryFragment;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;

import app.ui.host.AppBarController;

import app.log.ErrorFormatter;

public class ArticleDetailActivity extends MediaBaseActivity implements AppBarController, ArticleDetailFragment.MiniPlayerManipulator {

    /**
     * Holds the media autoplay preference as read in onCreate; onBackPressed writes it back.
     */
    boolean darkMode;
    private Article article;

    /**
     * Receives the fetched article on the main thread. Only the native branch keeps this activity
     * alive, and it uses replace, so a later result swaps out any earlier fragment instead of
     * stacking.
     */
    private void openArticle2(Article article) {
        if (article.isVideo()) {
            playMediaFromStart(article.getArticleVideo());
            finish();
        } else if (article.isPhotoGallery()) {
            startActivity(SimpleFragmentActivity.createBuilder(this, PhotoGalleryFragment.class)
                    .withArguments(PhotoGalleryFragment.argsForArticle(article))
                    .withTheme(R.style.AppTheme_DarkTheme)
                    .withDisplayHomeAsUp(true)
                    .build());
            finish();
        } else if (ArticleUtils.shouldOpenNatively(article)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, ArticleDetailFragment.newInstance(article)).commit();
        } else {
            startActivity(SimpleFragmentActivity.createBuilder(this, LiveBlogFragment.class)
                    .withArguments(LiveBlogFragment.createArguments(article))
                    .withTheme(R.style.AppTheme_DarkTheme)
                    .withDisplayHomeAsUp(true)
                    .build());
            finish();
        }
    }

    private static void logError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    /**
     * Set by setHiddenMiniPlayer and never reset, so once true it stays true for the life of this
     * activity.
     */
    private boolean miniPlayerHidden = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, ArticleDetailActivity.class);
    }

    /**
     * The widget action makes onCreate take the parcelable-extra path instead of the deep-link
     * path.
     */
    public static Intent createWidgetIntent(Context context, Article article) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.setAction("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION");
        intent.putExtra("arg_article", article);
        return intent;
    }

    @Override
    public boolean isMiniPlayerPresent() {
        return true;
    }

    /**
     * Returns false without resuming once the mini player has been marked hidden.
     */
    @Override
    public boolean resumeMiniPlayer() {
        if (!miniPlayerHidden)
            return super.resumeMiniPlayer();
        else
            return false;
    }

    @Override
    public boolean isHiddenMiniPlayer() {
        return miniPlayerHidden;
    }

    /**
     * Here the toolbar is mandatory: the layout must provide R.id.toolbar or creation throws. The
     * title is blanked and Up is always shown.
     */
    private void setupToolbar() {
        Toolbar toolbar = this.toolbar = findViewById(R.id.toolbar);
        if (toolbar == null)
            throw new IllegalStateException("You have to define toolbar in this activity.");
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupToolbarClicks();
    }

    @Override
    public void setAppBarExpanded(boolean animate) {
    }

    @Override
    public void collapseAppBar(boolean animate) {
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The cleanup runs only when no progress overlay is visible or the layout has none;
        // super.onBackPressed runs in every case.
        if (findViewById(R.id.activity_main_progress_layout) == null ||
                findViewById(R.id.activity_main_progress_layout).getVisibility() != View.VISIBLE) {
            if (fragment instanceof ArticleDetailFragment) {
                ((ArticleDetailFragment) fragment).clearDetailAdapter();
            }
            AppPreferences.setMediaAutoPlay(darkMode);
            RfeApplication.getInstance().getServiceRepo().setArticleClosed(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String action = intent.getAction();
        toolbarConfig = org.pritetix.misc.ToolbarConfig.Screens.ARTICLE_DETAIL;
        darkMode = AppPreferences.isMediaAutoPlay();
        // The theme must be set before super.onCreate. So the widget article is unpacked early
        // here, only to pick the dark theme and the gallery toolbar for photo galleries; it is
        // read again below.
        if ("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION".equals(action) && intent.getExtras() != null) {
            Article arg = UiUtils.getParcelableCompat(intent.getExtras(), "arg_article", Article.class);
            if (arg != null && arg.isPhotoGallery()) {
                setTheme(R.style.AppTheme_DarkTheme);
                toolbarConfig = org.pritetix.misc.ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        setupToolbar();
        // A deep link with no data, or one ArticleUtils cannot turn into an article, finishes
        // immediately.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri == null) {
                finish();
                return;
            }
            Article article = ArticleUtils.fromUri(uri);
            if (article == null) {
                finish();
                return;
            }

            // The subscription is handed to addDisposable. Successful results go to openArticle2,
            // and errors are formatted and passed to Logger.
            this.addDisposable(ArticleModel.fetchArticleDetail(article)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(this::openArticle2, ArticleDetailActivity::logError));
        } else if ("org.pritetix.provider.WidgetProvider.WIDGET_ARTICLE_DETAIL_ACTION".equals(action)) {
            // After recreation the fragment manager restores the previous fragment, so routing
            // runs only on a fresh start, where add fills an empty container.
            if (savedInstanceState == null) {
                if (intent.getExtras() != null) {
                    article = UiUtils.getParcelableCompat(intent.getExtras(), "arg_article", Article.class);
                    if (article == null) {
                        finish();
                        return;
                    }
                    if (article.isVideo()) {
                        playMediaFromStart(article.getArticleVideo());
                        finish();
                    } else if (article.isPhotoGallery()) {
                        startActivity(SimpleFragmentActivity.createBuilder(this, PhotoGalleryFragment.class)
                                .withArguments(PhotoGalleryFragment.argsForArticle(article))
                                .withTheme(R.style.AppTheme_DarkTheme)
                                .build());
                        finish();
                    } else if (article.isNativeArticle()) {
                        getSupportFragmentManager().beginTransaction().add(R.id.content, ArticleDetailFragment.newInstance(article)).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().add(R.id.content, LiveBlogFragment.newInstance(article)).commit();
                    }
                }
            }
        } else {
            // Any other action has nothing to show, so the activity closes at once.
            finish();
        }
    }

    /**
     * Implements MiniPlayerManipulator; the flag only ever goes from false to true.
     */
    @Override
    public void setHiddenMiniPlayer() {
        this.miniPlayerHidden = true;
    }
}
