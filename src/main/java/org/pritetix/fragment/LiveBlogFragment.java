/*
 * Shows one article in a WebView, with a LiveBlogViewModel holding the article and the progress,
 * content and offline states. newInstance packs the article into the arguments, and
 * onActivityCreated either loads its URL or restores the saved WebView state. The WebView clients
 * report load progress and page events to the view model. If the article URL itself fails, they
 * fall back to an offline copy, and they send in-page links either to another in-app article or to
 * an outside viewer. Swipe-to-refresh, the retry button and a local proxy broadcast all reload the
 * article URL, and the options menu offers sharing and a bookmark toggle.
 */
package org.pritetix.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseMvvmActivity;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;
import app.databinding2.LiveBlogBinding;

import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.LiveBlogViewModel;

import app.ui.base.MediaBaseActivity;
import app.ui.host.AppBarController;

/**
 * Fragment with detail of an article. It is displayed in a web-view.
 */
public class LiveBlogFragment
    extends BaseMvvmActivity<LiveBlogBinding, LiveBlogViewModel, LiveBlogViewModel.ILiveBlogView>
    implements
    LiveBlogViewModel.ILiveBlogView,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cached here because onDestroy uses this field.
     */
    private WebView webView;

    /**
     * Stores the article as a Parcelable under the key "arg_article", the only argument
     * newInstance sets.
     */
    public static Bundle createArguments(Article article) {
        Bundle args = new Bundle();
        args.putParcelable("arg_article", article);
        return args;
    }

    public static LiveBlogFragment newInstance(Article article) {
        Bundle args = createArguments(article);

        LiveBlogFragment fragment = new LiveBlogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called once from onActivityCreated, before the first loadUrl, so both clients below see
     * every event of the first load. JavaScript may run and open windows on its own.
     * LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, before going to the
     * network, which is why onRefresh clears the cache for live blogs.
     */
    private void configureWebView() {
        WebSettings webSettings = getBinding().webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // set cache mode
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        getBinding().webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A progress of 100 marks the page as fully loaded. The binding check drops the
                // callback once the fragment's binding is no longer available.
                if (newProgress == 100 && getBinding() != null) {
                    getViewModel().onArticleLoaded();
                }
            }
        });

        getBinding().webView.setWebViewClient(new WebViewClient() {

            // These flags live as long as this client and span every page the WebView loads.
            // firstPage is false between a page start and its finish. offlineShown records that
            // the offline copy was requested during the current load. pageFinished is set on each
            // finish.
            boolean firstPage = true;
            boolean skipNextFinish = false;
            boolean pageFinished = false;
            boolean offlineShown = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                // Trace: onPageStarted sets firstPage to false, and this finish sets it back to
                // true while skipNextFinish is false. The content state is then shown and the
                // offline bar hidden, unless showOfflineArticle ran during this load. When
                // skipNextFinish is true, this finish only clears that flag.
                if (!skipNextFinish) {
                    firstPage = true;
                }

                if (firstPage && !skipNextFinish) {
                    if (!offlineShown) {
                        getViewModel().showContent();
                        hideOfflineContentTopBar();
                    }
                } else {
                    skipNextFinish = false;
                }

                pageFinished = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // offlineShown is cleared only for a start that follows a finished page. A second
                // start with no finish in between keeps it, so an offline fallback requested
                // earlier in that chain still suppresses showContent.
                if (firstPage) {
                    offlineShown = false;
                }

                firstPage = false;
                getViewModel().onArticleLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only a failure of the article URL itself, compared as a string with
                // getArticleUrl, triggers the offline fallback. Errors for images, scripts or
                // other sub-resources are ignored here.
                String requestUrl = request.getUrl().toString();
                if (requestUrl.equals(getViewModel().getArticleUrl())) {
                    showOfflineArticle();
                }
            }

            // offlineShown is set before the request so the next onPageFinished won't call
            // showContent and hide the offline bar. onOfflineArticleLoaded is the view callback
            // that loads an offline copy's URL into this same WebView.
            private void showOfflineArticle() {
                offlineShown = true;
                getViewModel().loadOfflineArticle(getViewModel().getArticle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links that ArticleUtils.fromUri parses into an article open inside the app
                // through showRelatedArticle. Any other link becomes an ACTION_VIEW intent. Both
                // paths return true, so the WebView itself never navigates away from the article.
                // If parsing or startActivity throws, for example when no app handles the intent,
                // the default WebViewClient decision applies.
                try {
                    Article article = ArticleUtils.fromUri(request.getUrl());
                    if (article != null) {
                        showRelatedArticle(article);
                        return true;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

        });
    }

    /**
     * True when the article URL contains "/asim/"; only such articles are tracked in onResume and onPause.
     */
    private boolean isAsimArticle() {
        return getViewModel().getArticle().getUrl().contains("/asim/");
    }

    /**
     * Does nothing while getActivity() is null; otherwise the host must implement AppBarController, or this
     * throws.
     */
    public void toggleAppBar(boolean enabled) {
        if (getActivity() != null) {
            if (getActivity() instanceof AppBarController) {
                if (enabled) {
                    ((AppBarController) getActivity()).setAppBarExpanded(true);
                } else {
                    ((AppBarController) getActivity()).collapseAppBar(false);
                }

            } else {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
        }
    }

    private void setupRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
            .setOnClickListener(this::onRetryClicked);
    }

    /**
     * Shows the progress state first, then reloads the article URL, so the WebViewClient callbacks
     * drive the state exactly as on a first load.
     */
    private void onRetryClicked(View button) {
        getViewModel().showProgress();
        getBinding().webView.loadUrl(getViewModel().getArticleUrl());
    }

    /**
     * Error handler for showRelatedArticle's subscription. A failed fetch leaves the user on the
     * current page and shows no message.
     */
    private static void ignoreError(Throwable e) {
    }

    /**
     * Success handler for showRelatedArticle: hands the fetched article detail to the base
     * activity's openArticle3.
     */
    private void openArticle(Article article) {
        getBaseActivity().openArticle3(article);
    }

    // Android callbacks

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The app bar stays collapsed while the page loads. onArticleLoaded,
        // hideOfflineContentTopBar and onOfflineArticleLoaded expand it again.
        toggleAppBar(false);
        configureWebView();

        // A fresh start loads the article URL with the progress state shown. After recreation, the
        // WebView state saved in onSaveInstanceState is restored instead of reloading.
        if (savedInstanceState == null) {
            Article article = getViewModel().getArticle();
            getViewModel().showProgress();
            getBinding().webView.loadUrl(article.getUrl());
        } else {
            getBinding().webView.restoreState(savedInstanceState);
        }

        setupRetryButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // proxyReceiver registered here is unregistered in onDestroy; both calls must use the same
        // instance.
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // register listener for proxy service
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Photo galleries use the inverted menu resource. For a bookmarked article only the remove
        // item stays visible, and for an unbookmarked one only the add item. With no article, both
        // bookmark items are hidden. The share item is never hidden here.
        int menuResourceId = R.menu.menu_article_detail;

        if (getViewModel().getArticle() != null && getViewModel().getArticle().isPhotoGallery()) {
            menuResourceId = R.menu.menu_article_detail_inverted;
        }

        inflater.inflate(menuResourceId, menu);

        if (getViewModel().getArticle() != null) {
            if (BookmarkRepository.isArticleBookmarked(getViewModel().getArticle())) {
                menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            } else {
                menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
            }
        } else {
            menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        // The blank page is loaded through the webView field set in onViewCreated.
        super.onDestroy();

        // replace the page with a blank one
        webView.loadUrl("about:blank");

        // unregister listener for proxy service
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both bookmark items call onBookmarkArticle; invalidating the menu reruns the
            // visibility rule in onCreateOptionsMenu.
            case R.id.menu_article_detail_add_to_bookmarks:
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;
            case R.id.menu_article_detail_remove_from_bookmarks:
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;
            case R.id.menu_article_detail_share:
                ShareHelper.shareArticle(getActivity(), getViewModel().getArticle());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Tracks only articles whose URL contains "/asim/", pairing with trackArticleResume in
        // onResume.
        if (isAsimArticle()) {
            AnalyticsHelper.getInstance().trackArticlePause(getViewModel().getArticle());
        }
    }

    @Override
    public void finish() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The logo comes from PrimaryRegionServices, looked up by the article's service id, and
        // galleries take the inverted variant. The cast requires the host to be a
        // MediaBaseActivity.
        if (getViewModel().getArticle().getService() == null) {
            // A service no longer listed has no logo; the toolbar keeps its current one.
        } else if (getViewModel().getArticle().isPhotoGallery()) {
            ((MediaBaseActivity) getActivity()).setToolbarLogo(PrimaryRegionServices.findServiceByIdOrNull(getViewModel().getArticle().getService().getServiceId()).getLogoResInverted());

        } else {
            ((MediaBaseActivity) getActivity()).setToolbarLogo(PrimaryRegionServices.findServiceByIdOrNull(getViewModel().getArticle().getService().getServiceId()).getLogoRes());
        }

        if (isAsimArticle()) {
            // Runs on every resume, so coming back to this screen logs another article view.
            AnalyticsHelper.logArticleView(getViewModel().getArticle(), getViewModel().getArticle().getAuthorNames());
            AnalyticsHelper.getInstance().trackArticleResume(getActivity(), getViewModel().getArticle());
        }
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_live_blog, getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the WebView's history into the same bundle that onActivityCreated later passes to
        // restoreState.
        getBinding().webView.saveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        // setupToolbar and onDestroy use this field instead of the binding.
        webView = getBinding().webView;
    }

    // ILiveBlogView

    @Override
    public void onArticleBookmarkStateChanged() {
        // Refreshing the menu reruns the bookmark visibility rule in onCreateOptionsMenu. This is
        // skipped while the fragment is detached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onArticleLoaded() {
        // Refreshes the menu for the loaded article, hides the offline bar and expands the app bar
        // that onActivityCreated collapsed. Nothing happens while there is no base activity.
        if (getBaseActivity() != null) {
            getBaseActivity().invalidateOptionsMenu();
            getBaseActivity().dismissOfflineBar();
            toggleAppBar(true);
        }
    }

    @Override
    public void onBookmarkChanged() {
        // Marks the host activity's result as OK so the screen that started it can tell a bookmark
        // changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onOfflineArticleLoaded(Article offlineArticle) {
        if (getBaseActivity() != null) {
            getBaseActivity().showOfflineBar();
            toggleAppBar(true);
        }

        // The offline URL is loaded whether or not the base activity is available.
        getBinding().webView.loadUrl(offlineArticle.getUrl());
    }

    @Override
    public void onRefresh() {
        // Sets the view model's refreshing flag before the reload; this method never clears it.
        getViewModel().isRefreshing.set(true);
        Article article = getViewModel().getArticle();

        if (getBinding() != null) {
            // Live blog pages keep changing, so their cached copy is dropped before reloading.
            // clearCache(true) drops both the in-memory cache and the disk files.
            if (article.isLiveBlog()) {
                getBinding().webView.clearCache(true);
            }

            getBinding().webView.loadUrl(article.getUrl());
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // Galleries get their own toolbar screen; every other article uses ARTICLE_DETAIL.
        if (getViewModel().getArticle().isPhotoGallery()) {
            return ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
        }

        return ToolbarConfig.Screens.ARTICLE_DETAIL;
    }

    @Override
    public void hideOfflineContentTopBar() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissOfflineBar();
            toggleAppBar(true);
        }
    }

    @Override
    public void setupToolbar() {
        // Animates the WebView's scrollY property from its current value to 0 over 500 ms,
        // scrolling the article back to the top.
        ObjectAnimator.ofInt(webView, "scrollY", webView.getScrollY(), 0).setDuration(500).start();
    }

    @Override
    public void showOfflineBookmark(Article article) {
        // Opens the article through the base activity with the flag set to true, then finishes the
        // current activity so this screen is replaced rather than stacked.
        getBaseActivity().openArticleWithOptions(article, true);
        getBaseActivity().finish();
    }

    public void showRelatedArticle(Article article) {
        // Fetches the full detail of an article linked from the page and opens it on success. The
        // subscription is handed to the base activity's addDisposable, and errors are dropped by
        // ignoreError.
        getBaseActivity().addDisposable(ArticleModel.fetchArticleDetail(article)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::openArticle, LiveBlogFragment::ignoreError));
    }

    @Override
    public void showVideo(Video video) {
        getBaseActivity().playMedia2(video, true);
    }

    /**
     * Registered in onCreate for "proxy-connecting-finished" and unregistered in onDestroy. When
     * the "proxy-enabled" extra is true, it shows progress and reloads the article URL. A false or
     * missing extra does nothing.
     */
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("proxy-enabled", false)) {
                Article article = getViewModel().getArticle();

                getViewModel().showProgress();
                getBinding().webView.loadUrl(article.getUrl());
            }
        }
    };
}
