/*
 * Shows one article in a list bound to ArticleDetailViewModel and reloads it through the view
 * model on pull-to-refresh, on either retry button, and when a local "proxy-connecting-finished"
 * broadcast reports the proxy as enabled. The view model calls back through IArticleDetailView to
 * refresh the options menu, toggle the offline bar and app bar, and open galleries, photos, videos
 * and related articles in other screens. Playback in the view model's detailAdapter is stopped on
 * going to background or navigating home, and players are released in onDestroy only while the
 * host is finishing. Mini-player requests are forwarded to the host captured in onAttach.
 */
package org.pritetix.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseMvvmActivity;
import app.ui.host.AppBarController;
import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;
import app.databinding2.ArticleDetailBinding;
import app.ui.base.MediaBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.misc.ForegroundDetector;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ArticleUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.ArticleDetailViewModel;

/**
 * Article detail screen. The host must implement MiniPlayerManipulator, or onAttach(Activity)/onAttach(Context) throw. When getActivity()
 * is non-null, setAppBarVisible also requires AppBarController.
 */
public class ArticleDetailFragment extends BaseMvvmActivity<ArticleDetailBinding,
        ArticleDetailViewModel, ArticleDetailViewModel.IArticleDetailView>
        implements ArticleDetailViewModel.IArticleDetailView, SwipeRefreshLayout.OnRefreshListener, ForegroundDetector.ForegroundListener {

    /**
     * Puts the view model into its progress state first, then reloads the article it already
     * holds; onEmptyRetryClick repeats these same two steps for the empty-state button.
     */
    private void onOfflineRetryClick(View v) {
        getViewModel().showProgress();
        Article article = getViewModel().getArticle();
        getViewModel().loadArticle(article);
    }

    /**
     * This does nothing while getActivity() is null and throws for a host without AppBarController. Passing
     * true expands the bar; passing false calls collapseAppBar(false).
     */
    public void setAppBarVisible(boolean visible) {
        if (getActivity() != null) {
            if (getActivity() instanceof AppBarController) {
                if (visible) {
                    ((AppBarController) getActivity()).setAppBarExpanded(true);
                } else {
                    ((AppBarController) getActivity()).collapseAppBar(false);
                }
            } else {
                throw new IllegalStateException("Activity has to implement IAppBarToggle.");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The app bar starts collapsed; onArticleLoaded, onOfflineArticleLoaded and
        // hideOfflineContentTopBar expand it again once the load outcome is known, each only while
        // a base activity is attached.
        setAppBarVisible(false);
    }

    /**
     * Receives the detail fetched in showRelatedArticle, already moved to the main thread, and
     * asks the base activity to open it.
     */
    private void displayRelatedArticle(Article article) {
        getBaseActivity().openArticle3(article);
    }

    /**
     * The article goes under the "arg_article" key, the same key proxyReceiver later reads from
     * the host activity's intent extras, so both places must keep the same key.
     */
    public static Bundle buildArguments(Article article) {
        Bundle args = new Bundle();
        args.putParcelable("arg_article", article);
        return args;
    }

    /**
     * Sets the arguments from buildArguments before the fragment is attached.
     */
    public static ArticleDetailFragment newInstance(Article article) {
        Bundle args = buildArguments(article);
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set to the host activity in onAttach; isHiddenMiniPlayer and setHiddenMiniPlayer call it
     * without a null check, so they rely on onAttach having run.
     */
    private MiniPlayerManipulator miniPlayerManipulator;

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        // The binding fields used here, such as swipeRefreshLayout and recyclerView, come from the
        // fragment_article_detail layout passed to the binding config.
        return new ViewModelBindingConfig(org.pritetix.en.R.layout.fragment_article_detail, getContext());
    }

    /**
     * Registered in onCreate for "proxy-connecting-finished". It reloads only when the
     * "proxy-enabled" extra is true (a missing extra counts as false), the fragment is attached,
     * and the host activity's intent carries extras with an "arg_article" Parcelable; the article
     * is read from the activity's intent, not from this fragment's arguments or the view model.
     */
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isProxyEnabled = intent.getBooleanExtra("proxy-enabled", false);
            if (isProxyEnabled && getActivity() != null && getActivity().getIntent().getExtras() != null) {
                Article article = UiUtils.getParcelableCompat(getActivity().getIntent().getExtras(), "arg_article", Article.class);
                if (article != null) {
                    getViewModel().showProgress();
                    getViewModel().loadArticle(article);
                }
            }

        }
    };

    /**
     * This pauses the adapter but does not release it; releasing happens in onDestroy and only while the
     * host is finishing. The service repo is cleared on every call.
     */
    public void clearDetailAdapter() {
        // The view model's adapter reference may still be empty, so playback is stopped only when
        // an adapter exists.
        if (getViewModel().detailAdapter.get() != null) {
            getViewModel().detailAdapter.get().stopPlayback();
        }
        RfeApplication.getInstance().getServiceRepo().clear();
    }

    /**
     * This holds the auto-play preference as read in onCreate. The home case writes it back.
     */
    boolean proxyEnabled;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach(Activity) and onAttach(Context) apply the same check, so miniPlayerManipulator is set whichever one runs.
        if (activity instanceof MiniPlayerManipulator) {
            miniPlayerManipulator = (MiniPlayerManipulator) activity;
        } else {
            throw new IllegalArgumentException("Activity must implement MiniPlayerManipulator");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MiniPlayerManipulator) {

            miniPlayerManipulator = (MiniPlayerManipulator) context;
        } else {
            throw new IllegalArgumentException("Activity must implement MiniPlayerManipulator");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
        proxyEnabled = AppPreferences.isMediaAutoPlay();
        // proxyReceiver and the foreground listener are both removed in onDestroy. Keep the adds and
        // removes paired.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
        ForegroundDetector.getInstance().addListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Photo gallery articles get the inverted menu resource; while no article is loaded the
        // regular menu is used.
        inflater.inflate(getViewModel().getArticle() != null && getViewModel().getArticle().isPhotoGallery()
                ? org.pritetix.en.R.menu.menu_article_detail_inverted
                : org.pritetix.en.R.menu.menu_article_detail, menu);

        // Exactly one bookmark item stays visible for a loaded article: remove when
        // BookmarkRepository reports it bookmarked, add otherwise. With no article both are
        // hidden. Both items must exist in each menu resource, since findItem results are used
        // directly.
        if (getViewModel().getArticle() != null) {
            if (BookmarkRepository.isArticleBookmarked(getViewModel().getArticle())) {
                menu.findItem(org.pritetix.en.R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            } else {
                menu.findItem(org.pritetix.en.R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
            }
        } else {
            menu.findItem(org.pritetix.en.R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
            menu.findItem(org.pritetix.en.R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players are released only when the host activity is finishing; a destroy while it is not
        // finishing, such as on a configuration change, leaves them unreleased.
        if (getViewModel().detailAdapter.get() != null && getActivity() != null && getActivity().isFinishing()) {
            getViewModel().detailAdapter.get().releasePlayers();
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);
        ForegroundDetector.getInstance().removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving the article: stop its media and restore the stored preference
                clearDetailAdapter();
                AppPreferences.setMediaAutoPlay(proxyEnabled);
                // Marks the service repo, just cleared by clearDetailAdapter, as needing a
                // refresh, then lets the base class handle the home action and return its result.
                RfeApplication.getInstance().getServiceRepo().setRefreshNeeded(true);
                return super.onOptionsItemSelected(item);
            case org.pritetix.en.R.id.menu_article_detail_add_to_bookmarks:
                // Both bookmark items call the same onBookmarkArticle; invalidateOptionsMenu then
                // reruns onCreateOptionsMenu so the visible item matches the new bookmark state.
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;
            case org.pritetix.en.R.id.menu_article_detail_remove_from_bookmarks:
                getViewModel().onBookmarkArticle();
                getActivity().invalidateOptionsMenu();
                return true;
            case org.pritetix.en.R.id.menu_article_detail_share:
                ShareHelper.shareArticle(getActivity(), getViewModel().getArticle());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This balances startArticleTracking in onResume for the same article.
        AnalyticsHelper.getInstance().stopArticleTracking(getViewModel().getArticle());
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gallery articles get the inverted logo of their service and native articles the regular
        // one, looked up by service id; an article that is neither, or has no service, keeps the
        // current toolbar logo. The cast requires a MediaBaseActivity host, and only native
        // articles resume the detail adapter.
        if (getViewModel().getArticle().isPhotoGallery()) {
            if (getViewModel().getArticle().getService() != null) {
                ((MediaBaseActivity) getActivity()).setToolbarLogo(
                        PrimaryRegionServices.findServiceByIdOrNull(getViewModel().getArticle().getService().getServiceId()).getLogoResInverted());
            }
        } else if (getViewModel().getArticle().isNativeArticle()) {

            if (getViewModel().getArticle().getService() != null) {
                ((MediaBaseActivity) getActivity()).setToolbarLogo(
                        PrimaryRegionServices.findServiceByIdOrNull(getViewModel().getArticle().getService().getServiceId()).getLogoRes());
            }

            if (getViewModel().detailAdapter.get() != null) {
                getViewModel().detailAdapter.get().onResume();
            }
        }
        AnalyticsHelper.getInstance().startArticleTracking(getActivity(), getViewModel().getArticle());
    }

    @Override
    public void onBackground() {
        // Playback is only paused here. onForeground is empty, so resuming waits for onResume, and onResume
        // only resumes native articles.
        if (getViewModel().detailAdapter.get() != null) {
            getViewModel().detailAdapter.get().stopPlayback();
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Same as onArticleLoaded without the menu refresh: drops the offline bar and expands the app
     * bar, and does nothing while no base activity is attached.
     */
    @Override
    public void hideOfflineContentTopBar() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissOfflineBar();
            setAppBarVisible(true);
        }
    }

    /**
     * Both mini-player view methods delegate to the host captured in onAttach.
     */
    @Override
    public boolean isHiddenMiniPlayer() {
        return miniPlayerManipulator.isHiddenMiniPlayer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), org.pritetix.en.R.color.colorAccent));
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is laid out in the article's text direction from ArticleUtils, read once here,
        // so this relies on the view model already holding the article.
        getBinding().recyclerView.setLayoutDirection(ArticleUtils.getTextDirection(getViewModel().getArticle()));
        // Both retry buttons are looked up in the bound root view, so each must be part of the
        // fragment_article_detail layout or findViewById returns null.
        setupOfflineRetry();
        setupEmptyRetry();
    }

    private void setupOfflineRetry() {
        getBinding().getRoot().findViewById(org.pritetix.en.R.id.offline_layout_retry_button).setOnClickListener(this::onOfflineRetryClick);
    }

    /**
     * Rebuilds the menu so the visible bookmark item matches the new state; skipped while
     * detached.
     */
    @Override
    public void onArticleBookmarkStateChanged() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * A successful load rebuilds the menu, since it depends on the article and its bookmark state,
     * hides the offline bar and expands the app bar collapsed in onActivityCreated.
     */
    @Override
    public void onArticleLoaded() {
        if (getBaseActivity() != null) {
            getBaseActivity().invalidateOptionsMenu();
            getBaseActivity().dismissOfflineBar();
            setAppBarVisible(true);
        }
    }

    /**
     * Sets RESULT_OK on the host activity, which is returned to whichever screen started it for a
     * result.
     */
    @Override
    public void onBookmarkChanged() {
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onOfflineArticleLoaded(Article article) {
        if (getBaseActivity() != null) {
            getBaseActivity().showOfflineBar();
            setAppBarVisible(true);
        }

    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh sets the view model's isRefreshing flag instead of calling showProgress
        // as both retry buttons do, then reloads the same article.
        getViewModel().isRefreshing.set(true);
        Article article = getViewModel().getArticle();
        getViewModel().loadArticle(article);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // Gallery articles get their own toolbar screen, matching the inverted menu and logo
        // chosen elsewhere.
        if (getViewModel().getArticle().isPhotoGallery()) {
            return ToolbarConfig.Screens.ARTICLE_DETAIL_GALLERY;
        } else {
            return ToolbarConfig.Screens.ARTICLE_DETAIL;
        }
    }

    @Override
    public void setupToolbar() {
        // Returns to the top of the list; guarded because the binding may not exist yet when the
        // toolbar is set up.
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void setHiddenMiniPlayer() {
        miniPlayerManipulator.setHiddenMiniPlayer();
    }

    @Override
    public void showGallery(Article article, int id) {
        // Opens PhotoGalleryFragment in a new dark-themed SimpleFragmentActivity, passing the
        // article, false and the given id to its buildArgs.
        startActivity(
                SimpleFragmentActivity.createBuilder(getActivity(), PhotoGalleryFragment.class)
                                      .withArguments(PhotoGalleryFragment.buildArgs(article, false, id))
                                      .withTheme(org.pritetix.en.R.style.AppTheme_DarkTheme)
                                      .withDisplayHomeAsUp(true)
                                      .build()
        );
    }

    @Override
    public void showPhoto(Article article, Photo photo) {
        if (getActivity() != null) {
            // Wraps the single photo in a one-element list and starts PhotoDetailFragment at index
            // 0, full screen with the full-content layout; nothing starts while detached.
            List<Photo> photos = new ArrayList<>();
            photos.add(photo);
            startActivity(
                    SimpleFragmentActivity.createBuilder(getActivity(), PhotoDetailFragment.class)
                                          .withContentView(org.pritetix.en.R.layout.activity_simple_fragment_fullcontent)
                                          .withFullScreen(true)
                                          .withArguments(PhotoDetailFragment.createArguments(article, photos, 0))
                                          .withDisplayHomeAsUp(true)
                                          .withTheme(org.pritetix.en.R.style.AppTheme_DarkTheme)
                                          .build()
            );
        }
    }

    @Override
    public void showRelatedArticle(Article article) {
        // Fetches the full article detail first and opens it through displayRelatedArticle on the
        // main thread; the subscription is handed to the base activity's addDisposable rather than
        // kept by this fragment.
        getBaseActivity().addDisposable(
                ArticleModel.fetchArticleDetail(article)
                            .compose(RxUtils.mainThreadTransformer())
                            .subscribe(this::displayRelatedArticle));

    }

    @Override
    public void showVideo(Video video) {
        getBaseActivity().playMedia2(video, true);
    }

    private void setupEmptyRetry() {
        getBinding().getRoot().findViewById(org.pritetix.en.R.id.empty_layout_retry_button).setOnClickListener(this::onEmptyRetryClick);
    }

    private void onEmptyRetryClick(View v) {
        getViewModel().showProgress();
        Article article = getViewModel().getArticle();
        getViewModel().loadArticle(article);
    }

    /**
     * onAttach(Activity) and onAttach(Context) require the host activity to implement this. The mini-player calls are forwarded
     * to it unchanged.
     */
    public interface MiniPlayerManipulator {
        boolean isHiddenMiniPlayer();

        void setHiddenMiniPlayer();
    }
}
