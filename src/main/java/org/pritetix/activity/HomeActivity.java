/*
 * Main screen of the news app. On creation it either hands off to a first-launch or notifications
 * onboarding screen and finishes, or it builds the toolbar, side drawer and bottom bar. Bottom bar
 * selections go through selectScreen, which records analytics, updates the shared toolbarConfig
 * and switches tabs through TabFragmentNavigator; reselecting a tab refreshes its fragment and
 * scrolls it to the top. While the activity is resumed, a per-minute poll of live feeds shows or
 * hides the toolbar live button and drives its pulse animation on a main-thread handler. Intent
 * extras, drawer picks and results from settings or onboarding screens open other screens or
 * refresh the tab fragments.
 */
package org.pritetix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.MainPagerAdapter;
import app.ui.base.MediaBaseActivity;
import app.ui.host.AppBarController;
import app.ui.host.HomeActivityHost;
import app.ui.host.Scrollable;
import app.config.LoggingConfig;
import app.content.AppUpdateChecker;
import app.content.LiveRepository;
import app.content.PrimaryRegionServices;
import pc.NeedToUpdateDialogFragment;
import app.log.ErrorFormatter;
import app.log.Logger;
import app.ui.base2.BaseMvvmActivity;
import app.onboarding.FirstLaunchFragment;
import app.onboarding.NotificationsFragment;
import app.onboarding.SelectPrimaryLanguageFragment;
import io.reactivex.rxjava3.core.Observable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.fragment.AboutFragment;
import org.pritetix.fragment.AudioFragment;
import org.pritetix.fragment.AudioShowDetailFragment;
import org.pritetix.fragment.BookmarksFragment;
import org.pritetix.fragment.CategoriesSelectFragment;
import org.pritetix.fragment.CategoryFeedFragment;
import org.pritetix.fragment.Home2Fragment;
import org.pritetix.fragment.LatestVideosFragment;
import org.pritetix.fragment.LiveFeedFragment;
import org.pritetix.fragment.MyNewsFragment;
import org.pritetix.fragment.SearchFragment;
import org.pritetix.fragment.SettingsFragment;
import org.pritetix.fragment.VideoFragment;
import org.pritetix.fragment.VideoShowDetailFragment;
import org.pritetix.misc.TabFragmentNavigator;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Config;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShareHelper;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

/**
 * Serves as the drawer's item listener and as the host that tab fragments call back into for app
 * bar, toolbar title, tab strip and tooltip control.
 */
public class HomeActivity extends MediaBaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, HomeActivityHost,
        BookmarksFragment.BookmarksFragmentCallback, AppBarController {

    /**
     * Assigned only in setupBottomNav, so it stays null when onCreate hands off to onboarding;
     * onProxyStatusChanged checks for that.
     */
    private BottomNavigationView bottomNav;
    /**
     * Created in setupBottomNav around fragmentAdapter; it swaps the fragment in R.id.container
     * when a tab is selected.
     */
    private TabFragmentNavigator screenNavigator;
    /**
     * Looked up by bottom bar menu item id, not by position; refreshFragment and
     * scrollCurrentToTop get tab fragments through createFragment(itemId).
     */
    private MainPagerAdapter fragmentAdapter;

    /**
     * Holds only the live-feed poll. It is disposed in onPause and replaced in onResume, so
     * polling runs only while the activity is in the foreground.
     */
    private CompositeDisposable disposables2;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false, so the first selection of Home sends no Home analytics event from
     * selectScreen; only a return to Home from another tab does.
     */
    private boolean nonHomeScreen = false;

    private View liveButton;
    private View proxyIndicator;
    private TextView proxyIndicatorText;
    private ImageView proxyIndicatorIcon;

    /**
     * onDrawerItemSelected compares a clicked drawer item id against positions in this list.
     */
    private List< Service > services = new ArrayList<>();
    /**
     * Read by pulseRunnable on every run; clearing it ends the loop even if a run was already
     * queued when stopPulse ran.
     */
    private boolean pulseActive = false;
    /**
     * One cycle plays the pulse animation once, then reposts itself 3000 ms after the animation
     * ends, giving pulse, pause, pulse for as long as pulseActive stays true.
     */
    private Runnable pulseRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before the flag check, so a run that arrives after stopPulse still leaves
            // the button without animation.
            liveButton.clearAnimation();

            if (pulseActive) {
                Animation anim = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.pulse);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Rescheduling from onAnimationEnd instead of repeating the animation is
                        // what produces the 3 s pause between pulses.
                        handler.postDelayed(pulseRunnable, 3000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                liveButton.startAnimation(anim);
            }
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Each factory sets one extra key. handleIntentExtras reads only the first key it finds, in
     * the order article, show, scheduled media.
     */
    public static android.content.Intent createArticleIntent(Context context, Article article) {
        return createIntent(context).putExtra("EXTRA_ARTICLE", article);
    }

    public static android.content.Intent createScheduledMediaIntent(Context context, ScheduledMedia media) {
        return createIntent(context).putExtra("EXTRA_SCHEDULED_MEDIA", media);
    }

    public static android.content.Intent createShowWatchIntent(Context context, ShowWatch showWatch) {
        return createIntent(context).putExtra("EXTRA_SHOW", showWatch);
    }

    @Override
    protected int getFragmentContainerId() {
        return io.paperdb.R.id.content;
    }

    /**
     * The drawer is closed at once. The chosen action runs later, when
     * RxUtils.drawerClosedObservable emits, and uses the emitted view as its anchor.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // The item and the emitted view are captured, so the screen change happens only after the
        // drawer has finished closing; errors are only logged.
        addDisposable(RxUtils.drawerClosedObservable(drawer).subscribe((view) -> {
            onDrawerItemSelected(item, view);
        }, HomeActivity::logThrowable));

        return true;
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        // Polling restarts here because an error from the earlier poll ends that subscription.
        startLiveRefresh();
        updateProxyIndicator();
        showPendingPrompt();
    }

    @Override
    public void onNetworkLost() {
        super.onNetworkLost();
        updateProxyIndicator();
    }

    /**
     * Acts only when all of these hold: internet is available, the push manager is connecting or
     * starting, first launch is finished, the prompt preference is not yet set and the activity is
     * not finishing. Setting the preference makes later calls skip it while that preference stays
     * set.
     */
    private void showPendingPrompt() {
        if (ConnectivityHelper.isInternetAvailable(HomeActivity.this)) {
            if (RfeApplication.getInstance().getPushManager().isConnecting() ||
                    RfeApplication.getInstance().getPushManager().isStarting()) {

                if (AppPreferences.isFirstLaunchFinished()) {
                    if (!AppPreferences.isProxyConnectingDialogShown()) {
                        if (!isFinishing()) {
                            proxyConnecting = true;

                            hideProxyBar();
                            AppPreferences.setProxyConnectingDialogShown();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onProxyStatusChanged(boolean status) {
        if (bottomNav != null) {
            try {
                // The tab fragment's view model may not exist yet; the resulting
                // IllegalStateException is logged and the refresh skipped.
                refreshFragment(bottomNav.getSelectedItemId());
            } catch (IllegalStateException exception) {
                Logger.log("View model not ready yet, can't refresh.");
            }
        }

        startLiveRefresh();
        updateProxyIndicator();

        // When the status is true, the Home fragment is refreshed even if another tab is selected.
        if (status) {
            if (fragmentAdapter != null) {
                ((Home2Fragment)fragmentAdapter
                        .createFragment(R.id.bottommbar_menu_home))
                        .onRefresh();
            }
        }
    }

    // The proxy indicator in the drawer header is always kept hidden.
    public void updateProxyIndicator() {
        if (proxyIndicator == null) {
            return;
        }

        ConnectivityHelper.isInternetAvailable(this);

        proxyIndicator.setVisibility(View.GONE);
    }

    private void onDrawerItemSelected(@NonNull MenuItem clicked, View anchor) {
        switch (clicked.getItemId()) {
            // The service repo is stopped before the language picker opens; the picker gets
            // arguments true and false from createArgs.
            case R.id.activity_main_drawer_nav_language:
                if (RfeApplication.getInstance().getServiceRepo() != null) {
                    RfeApplication.getInstance().getServiceRepo().stop(true);
                }

                startActivity(SimpleFragmentActivity.createBuilder(this, SelectPrimaryLanguageFragment.class)
                        .withArguments(SelectPrimaryLanguageFragment.createArgs(true, false))
                        .withDisplayHomeAsUp(true)
                        .withContentView(R.layout.activity_simple_fragment_onboarding)
                        .build());
                break;

            case R.id.activity_main_drawer_nav_search:
                startActivity(SimpleFragmentActivity.createBuilder(this, SearchFragment.class)
                        .withDisplayHomeAsUp(true)
                        .build());
                break;

            case R.id.activity_main_drawer_nav_settings:
                // Request code 99 is handled in onActivityResult, which refreshes the tab
                // fragments when settings return RESULT_OK.
                startActivityForResult(SimpleFragmentActivity.createBuilder(this, SettingsFragment.class)
                        .withDisplayHomeAsUp(true)
                        .build(), 99);
                break;

            case R.id.activity_main_drawer_nav_share:
                openLandingPage();
                break;

            case R.id.activity_main_drawer_nav_feedback:
                sendFeedback();
                break;

            case R.id.activity_main_drawer_nav_about:
                // About, terms and legal all open AboutFragment and differ only in the argument
                // passed to buildArgs (1, 2 or 3).
                startActivity(SimpleFragmentActivity.createBuilder(this, AboutFragment.class)
                        .withArguments(AboutFragment.buildArgs(1))
                        .withDisplayHomeAsUp(true)
                        .build());
                break;

            case R.id.activity_main_drawer_nav_terms:
                startActivity(SimpleFragmentActivity.createBuilder(this, AboutFragment.class)
                        .withArguments(AboutFragment.buildArgs(2))
                        .withDisplayHomeAsUp(true)
                        .build());
                break;

            case R.id.activity_main_drawer_nav_legal:
                startActivity(SimpleFragmentActivity.createBuilder(this, AboutFragment.class)
                        .withArguments(AboutFragment.buildArgs(3))
                        .withDisplayHomeAsUp(true)
                        .build());
                break;

            case R.id.activity_main_drawer_nav_testing_articles:
                // The config is fetched on each tap; the testing feed opens only when the result
                // is not an error and the test page URL is non-null and non-empty, otherwise
                // nothing happens. This item is hidden in onCreate by hideTestingArticles.
                addDisposable(AppUpdateChecker.fetchConfig()
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe((result) -> {
                            if (!result.isError()) {
                                String url = ((Config) result.getData()).getCustomJson().getTestPageUrl();
                                if (url != null && !url.isEmpty()) {
                                    startActivity(SimpleFragmentActivity.createBuilder(
                                            HomeActivity.this, CategoryFeedFragment.class)
                                            .withArguments(CategoryFeedFragment.createArguments(Category.createTestingArticles(url)))
                                            .withDisplayHomeAsUp(true)
                                            .withTheme(R.style.TranslucentStatusTheme)
                                            .build());
                                }
                            }
                        }, HomeActivity::logErrorSimple));
                break;

            default:
                break;
        }

        // A clicked item whose id equals a position in services switches to the service at that
        // position.
        for (int i = 0; i < services.size(); i += 1) {
            if (clicked.getItemId() == i) {
                switchService(services.get(i));
            }
        }
    }

    private static void logErrorSimple(Throwable error) {
        Logger.error(error);
    }

    /**
     * Does nothing when the chosen service equals the current primary. Otherwise it applies the
     * service and relaunches this activity with EXTRA_RESTART_PROXY, which handleProxyRestartExtra
     * acts on. The current instance then finishes with a (0, 0) transition so the swap shows no
     * animation.
     */
    private void switchService(Service service) {
        if (!PrimaryRegionServices.getPreselectedPrimary().equals(service)) {
            RfeApplication.getInstance().applyService(service);
            Intent intent = createIntent(this);
            intent.putExtra("EXTRA_RESTART_PROXY", true);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Stops playback first, then opens the categories screen with request code 109; forUpdate
     * picks the onboarding layout, otherwise the settings layout.
     */
    public void openOnboarding(boolean forUpdate) {
        stopPlayer();

        startActivityForResult(SimpleFragmentActivity.createBuilder(this, CategoriesSelectFragment.class)
                .withArguments(CategoriesSelectFragment.createArgs(forUpdate))
                .withDisplayHomeAsUp(true)
                .withContentView(forUpdate ? R.layout.activity_simple_fragment_onboarding : R.layout.activity_simple_fragment_settings)
                .build(), 109);
    }

    /**
     * Uses request code 99, like the drawer's settings entry. Home-as-up is shown only when
     * forUpdate is false.
     */
    public void openOnboardingForResult(boolean forUpdate) {
        startActivityForResult(SimpleFragmentActivity.createBuilder(this, SettingsFragment.class)
                .withArguments(SettingsFragment.createArguments(forUpdate))
                .withDisplayHomeAsUp(!forUpdate)
                .withTheme(R.style.TranslucentStatusTheme)
                .build(), 99);
    }

    /**
     * Opened from handleLiveWrapper when there is more than one live item to choose from.
     */
    private void openSimpleScreen() {
        startActivity(SimpleFragmentActivity.createBuilder(this, LiveFeedFragment.class)
                .withDisplayHomeAsUp(true)
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    /**
     * Runs one second after scheduleShowcase; it checks the tab selected at that moment, so
     * nothing shows if the user has left the audio or video tab by then.
     */
    private void showMediaShowcase() {
        if (bottomNav.getSelectedItemId() == R.id.bottommbar_menu_audio ||
                bottomNav.getSelectedItemId() == R.id.bottommbar_menu_video) {
            showShowcase(
                    findBottomNavView(bottomNav.getSelectedItemId()),
                    R.string.tooltips_media_page_title,
                    R.string.tooltips_media_page_description,
                    ShowcaseQueue.SHOWCASE_ID.MEDIA_PAGE);
        }
    }

    /**
     * Returning true lets the bottom bar mark the item as selected.
     */
    private boolean onBottomItemSelected(@NonNull MenuItem item) {
        selectScreen(item.getItemId());
        return true;
    }

    private void onBottomItemReselected(@NonNull MenuItem item) {
        // The argument is the animate flag; the app bar always ends up expanded.
        setAppBarExpanded(true);

        switch (item.getItemId()) {
            case R.id.bottommbar_menu_home:
                AnalyticsHelper.trackHomeScreen();
                break;

            case R.id.bottommbar_menu_my_news:
                AnalyticsHelper.trackMyNewsScreen();
                break;

            case R.id.bottommbar_menu_video:
                AnalyticsHelper.trackVideoScreen();
                break;

            case R.id.bottommbar_menu_audio:
                AnalyticsHelper.trackAudioScreen();
                break;

            case R.id.bottommbar_menu_video_latest:
                AnalyticsHelper.trackLatestVideosScreen();
                break;

            case R.id.bottommbar_menu_bookmarks:
                AnalyticsHelper.trackBookmarksScreen();
                break;
        }

        // A second tap can arrive before the tab fragment exists, which makes refreshFragment
        // throw; that case is logged and ignored.
        try {
            refreshFragment(item.getItemId());
        } catch (IllegalStateException e) {
            Logger.error(e, "Double tap on bottom bar item causes refresh to be called before fragment is created. Disregard.");
        }

        // Only fragments that implement Scrollable are scrolled to the top.
        if (screenNavigator.getCurrentFragment() instanceof Scrollable) {
            ((Scrollable)screenNavigator.getCurrentFragment()).scrollUp();
        }
    }

    /**
     * refreshToolbar runs on the first assignment or when the screen actually changes, so
     * reselecting the same screen does not rebuild the toolbar.
     */
    private void setToolbarScreen(ToolbarConfig.Screens screen) {
        if (toolbarConfig == null) {
            toolbarConfig = screen;
            refreshToolbar();
        } else {
            if (!toolbarConfig.equals(screen)) {
                toolbarConfig = screen;
                refreshToolbar();
            }
        }
    }

    /**
     * For each of the six tab ids, this records analytics, updates toolbarConfig and then switches
     * the fragment. Any other id is ignored. Home is tracked only when nonHomeScreen shows a
     * return from another tab.
     */
    private void selectScreen(int itemId) {
        switch (itemId) {
            case R.id.bottommbar_menu_home:
                if (nonHomeScreen) {
                    AnalyticsHelper.trackHomeScreen();
                    nonHomeScreen = false;
                }
                setToolbarScreen(ToolbarConfig.Screens.HOME);
                screenNavigator.selectTab(R.id.bottommbar_menu_home);
                break;

            case R.id.bottommbar_menu_my_news:
                nonHomeScreen = true;
                AnalyticsHelper.trackMyNewsScreen();
                setToolbarScreen(ToolbarConfig.Screens.MY_NEWS);
                screenNavigator.selectTab(R.id.bottommbar_menu_my_news);
                break;

            case R.id.bottommbar_menu_video:
                AnalyticsHelper.trackVideoScreen();
                nonHomeScreen = true;
                setToolbarScreen(ToolbarConfig.Screens.VIDEO);
                screenNavigator.selectTab(R.id.bottommbar_menu_video);
                break;

            case R.id.bottommbar_menu_audio:
                AnalyticsHelper.trackAudioScreen();
                nonHomeScreen = true;
                setToolbarScreen(ToolbarConfig.Screens.AUDIO);
                screenNavigator.selectTab(R.id.bottommbar_menu_audio);
                break;

            case R.id.bottommbar_menu_video_latest:
                nonHomeScreen = true;
                AnalyticsHelper.trackLatestVideosScreen();
                setToolbarScreen(ToolbarConfig.Screens.VIDEO_LATEST);
                screenNavigator.selectTab(R.id.bottommbar_menu_video_latest);
                break;

            case R.id.bottommbar_menu_bookmarks:
                AnalyticsHelper.trackBookmarksScreen();
                nonHomeScreen = true;
                setToolbarScreen(ToolbarConfig.Screens.BOOKMARKS_HOME);
                screenNavigator.selectTab(R.id.bottommbar_menu_bookmarks);
                break;
        }
    }

    /**
     * Skipped when liveButton is null, which happens when onCreate handed off to onboarding. The
     * button is hidden first and reappears only when a poll result turns it on. Each call adds a
     * new interval to disposables2.
     */
    private void startLiveRefresh() {
        if (liveButton != null) {
            setLiveVisible(false);
            // Poll the live feeds every minute, starting immediately.
            disposables2.add(Observable.interval(0, 1, TimeUnit.MINUTES)
                    .flatMap((l) -> LiveRepository.observeLiveFeeds())
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(this::onLoadingChanged, this::handleConfigError));
        }
    }

    /**
     * An error ends the interval subscription, so polling stays stopped until startLiveRefresh
     * runs again from onResume, onNetworkRestored or onProxyStatusChanged.
     */
    private void handleConfigError(Throwable error) {
        Logger.error(ErrorFormatter.format(error));
        setLiveVisible(false);
    }

    /**
     * The emitted flag from observeLiveFeeds is used directly as the button's visibility.
     */
    private void onLoadingChanged(Boolean loading) {
        setLiveVisible(loading);
    }

    private void setLiveVisible(boolean visible) {
        if (visible) {
            // Showing an already visible button is skipped, so repeated true results every minute
            // do not post the runnable again and start a second pulse loop.
            if (liveButton.getVisibility() != View.VISIBLE) {
                liveButton.setVisibility(View.VISIBLE);
                startPulse();
            }
        } else {
            // Hiding always stops the pulse, even when the button was already hidden.
            liveButton.setVisibility(View.GONE);
            stopPulse();
        }
    }

    private void startPulse() {
        pulseActive = true;
        handler.post(pulseRunnable);
    }

    private void stopPulse() {
        pulseActive = false;
        handler.removeCallbacks(pulseRunnable);
        liveButton.clearAnimation();
    }

    private void onLiveClicked(View view) {
        // Without a connection only a toast is shown and no request is made.
        if (RfeApplication.getInstance().getSettingsManager().hasInternetConnection()) {
            showProgress2();
            addDisposable(LiveRepository.observeLiveFeed()
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(this::handleLiveWrapper, this::handleLiveError));
        } else {
            ToastUtils.showShortResourceToast(this, R.string.info_panel_no_internet);
        }
    }

    /**
     * When there is a single live item, an audio item is preferred, then a video, then a live
     * blog; otherwise the list screen opens. If the single-live flag is set but all three lists
     * are empty, nothing opens. Progress is hidden in every case.
     */
    private void handleLiveWrapper(LiveDataWrapper wrapper) {
        if (wrapper.hasSingleLive()) {
            if (!wrapper.getLiveAudios().isEmpty()) {
                playMediaFromStart(wrapper.getLiveAudios().get(0));
            } else if (!wrapper.getLiveVideos().isEmpty()) {
                playMediaFromStart(wrapper.getLiveVideos().get(0));
            } else if (!wrapper.getLiveBlogs().isEmpty()) {
                AnalyticsHelper.trackLiveBlog(wrapper.getLiveBlogs().get(0));
                startActivity(SimpleFragmentActivity.createArticleIntent(this, wrapper.getLiveBlogs().get(0)));
            }
        } else {
            openSimpleScreen();
        }

        hideProgress();
    }

    private void handleLiveError(Throwable t) {
        Logger.error(ErrorFormatter.format(t));
        hideProgress();
    }

    /**
     * Finds the entry in today's schedule whose id matches the scheduled item. Nothing happens
     * when none matches or its URL is blank. Playback restarts in that list only if a different
     * episode is playing, and the player opens either way.
     */
    private void handleScheduledMedia(ScheduledMedia scheduled, List<? extends Media> audios) {
        Media scheduledMedia = null;
        for (Media media : audios) {
            if (media.getId() == scheduled.getId()) {
                scheduledMedia = media;
                break;
            }
        }

        if (scheduledMedia != null && !UiUtils.isBlank(scheduledMedia.getUrl())) {
            if (!RfeApplication.getInstance().getServiceRepo().isSameEpisode(scheduledMedia)) {
                RfeApplication.getInstance().getServiceRepo().playInList(scheduledMedia, audios);
            }

            openMediaPlayer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; any other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 99:
                case 89:
                    // The selected tab is refreshed once, and Home and My News only if they are
                    // not the selected tab, so nothing is refreshed twice. Example: with Video
                    // selected, Video, Home and My News refresh; with Home selected, only Home and
                    // My News refresh.
                    refreshFragment(bottomNav.getSelectedItemId());
                    refreshIfNotSelected(R.id.bottommbar_menu_home);
                    refreshIfNotSelected(R.id.bottommbar_menu_my_news);

                    break;
                case 109:
                    // After the categories screen (request 109), SettingsFragment opens for
                    // result with request 99, unless LoggingConfig.hasSingleEntry() is true.
                    if (!LoggingConfig.hasSingleEntry()) {
                        openOnboardingForResult(true);
                    }
                    refreshFragment(bottomNav.getSelectedItemId());
                    refreshIfNotSelected(R.id.bottommbar_menu_home);
                    refreshIfNotSelected(R.id.bottommbar_menu_my_news);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate, keeping this order.
        SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        // Extras are handled before the onboarding checks, so they are processed even when this
        // instance finishes right away.
        handleIntentExtras(getIntent());
        handleProxyRestartExtra(getIntent());

        // Until first launch is finished, and after that while the notification screen is pending,
        // the activity starts that screen in a new task with cleared top and finishes. Views and
        // bottomNav stay unset on these paths.
        if (!AppPreferences.isFirstLaunchFinished()) {
            Intent intent = SimpleFragmentActivity.createBuilder(this, FirstLaunchFragment.class)
                    .withContentView(R.layout.activity_simple_fragment_onboarding)
                    .build();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            if (AppPreferences.isShowNotificationScreen()) {
                Intent intent = SimpleFragmentActivity.createBuilder(this, NotificationsFragment.class)
                        .withContentView(R.layout.activity_simple_fragment_onboarding)
                        .build();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                setContentView(R.layout.activity_main);
                toolbar = findViewById(R.id.toolbar);

                setSupportActionBar(this.toolbar);

                setToolbarTitle("");
                setupToolbarClicks();

                // liveButton is only assigned on this path; startLiveRefresh depends on it being
                // non-null.
                liveButton = findViewById(R.id.toolbar_live);
                liveButton.setOnClickListener(this::onLiveClicked);

                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this,
                        drawer,
                        toolbar,
                        R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close) {
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // Records which tab the drawer was opened from; each tab sends its own
                        // four labels.
                        switch (bottomNav.getSelectedItemId()) {
                            case R.id.bottommbar_menu_audio:
                                AnalyticsHelper.trackMenuOpened("Audio", "Audio", "audio", "audio");
                                break;

                            case R.id.bottommbar_menu_bookmarks:
                                AnalyticsHelper.trackMenuOpened("Bookmarks", "Bookmarks", "Bookmarks", "Bookmarks");
                                break;

                            case R.id.bottommbar_menu_home:
                                AnalyticsHelper.trackMenuOpened("Home", "Home", "Index", "Homepage");
                                break;

                            case R.id.bottommbar_menu_my_news:
                                AnalyticsHelper.trackMenuOpened("My News", "My News", "My News", "My News");
                                break;

                            case R.id.bottommbar_menu_video:
                                AnalyticsHelper.trackMenuOpened("Video", "Video", "video", "video");
                                break;

                            case R.id.bottommbar_menu_video_latest:
                                AnalyticsHelper.trackMenuOpened("Latest videos", "Latest videos", "video", "video");
                                break;
                        }
                    }
                };
                drawer.addDrawerListener(toggle);
                toggle.syncState();
                NavigationView navigationView = findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);

                // The tab saved in onSaveInstanceState under KEY_SELECTED_TAB is restored; a fresh
                // start or a missing key selects Home.
                setupBottomNav(savedInstanceState != null ?
                        savedInstanceState.getInt("KEY_SELECTED_TAB", R.id.bottommbar_menu_home) :
                        R.id.bottommbar_menu_home);

                showAppVersion();

                ImageView logo = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.nav_header_main_image);
                // The proxy indicator views are looked up here; updateProxyIndicator returns early
                // while proxyIndicator is still null.
                proxyIndicator = navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator);
                proxyIndicatorText = (TextView) navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator_text);
                proxyIndicatorIcon = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.nav_header_proxy_indicator_icon);

                // The drawer header logo follows the current primary service.
                logo.setImageResource(PrimaryRegionServices.getPreselectedPrimary().getLogoResWhite());

                showLanguageMenu(navigationView);
                hideTestingArticles(navigationView);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent delivered to the running instance gets the same extras handling as in
        // onCreate.
        super.onNewIntent(intent);

        handleIntentExtras(intent);
        handleProxyRestartExtra(intent);
    }

    private void handleProxyRestartExtra(Intent intent) {
        // Set by switchService when it relaunches this activity after a service change.
        if (intent.getBooleanExtra("EXTRA_RESTART_PROXY", false)) {
            RfeApplication.getInstance().getPushManager().restartProxy();
        }
    }

    private void handleIntentExtras(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("EXTRA_ARTICLE")) {
                Article article = (Article) UiUtils.getParcelableExtraCompat(
                        intent, "EXTRA_ARTICLE", Article.class);
                openArticle3(article);
            } else if (intent.getExtras().containsKey("EXTRA_SHOW")) {
                ShowWatch showWatch = (ShowWatch) UiUtils.getParcelableExtraCompat(
                        intent, "EXTRA_SHOW", ShowWatch.class);

                Bundle args;
                Class<?> fragmentClass;
                // The show's audio flag picks the detail screen; both screens get the same show
                // object.
                if (showWatch.isAudio()) {
                    args = AudioShowDetailFragment.createArguments(showWatch.getShow());
                    fragmentClass = AudioShowDetailFragment.class;
                } else {
                    args = VideoShowDetailFragment.createArguments(showWatch.getShow());
                    fragmentClass = VideoShowDetailFragment.class;
                }

                startActivity(SimpleFragmentActivity.createBuilder(this, fragmentClass)
                        .withArguments(args)
                        .withDisplayHomeAsUp(true)
                        .withTheme(R.style.AppTheme_DarkTheme)
                        .build());
            } else if (intent.getExtras().containsKey("EXTRA_SCHEDULED_MEDIA")) {
                ScheduledMedia scheduled = (ScheduledMedia) UiUtils.getParcelableExtraCompat(
                        intent, "EXTRA_SCHEDULED_MEDIA", ScheduledMedia.class);

                // Type 0 is audio, anything else is video.
                addDisposable((scheduled.getType() == 0
                        ? MediaRepository.getTodayAudioSchedule()
                        : MediaRepository.getTodayVideoSchedule())
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe((audios) -> {
                            handleScheduledMedia(scheduled, (List) audios);
                        }, HomeActivity::logError));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A disposed CompositeDisposable cannot be reused: anything added later is disposed at
        // once. For that reason onResume creates a fresh one.
        if (disposables2 != null) {
            if (!disposables2.isDisposed()) {
                disposables2.dispose();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must come before startLiveRefresh, which adds the poll to this container.
        disposables2 = new CompositeDisposable();

        hideProgress();

        startLiveRefresh();

        updateProxyIndicator();
        showPendingPrompt();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the screen saved under KEY_SCREEN so that setToolbarScreen can tell whether the
        // screen changed.
        toolbarConfig = (ToolbarConfig.Screens) UiUtils.getSerializableCompat(
                savedInstanceState, "KEY_SCREEN", ToolbarConfig.Screens.class);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("KEY_SCREEN", toolbarConfig);
        super.onSaveInstanceState(savedInstanceState);
        // Stored after the superclass call; onCreate reads it back to pick the starting tab.
        savedInstanceState.putInt("KEY_SELECTED_TAB", bottomNav.getSelectedItemId());
    }

    private static void logThrowable(Throwable t) {
        Logger.error(ErrorFormatter.format(t));
    }

    public void showRecommendedUpdate(Config.CustomJson.RecommendedUpdate.PlatformInfo pojo) {
        // Any dialog already shown is dismissed first, so only the update dialog stays, under the
        // tag "DIALOG".
        dismissDialog();
        NeedToUpdateDialogFragment.newInstance(pojo.getTitle(), pojo.getMessage())
                .show(getSupportFragmentManager(), "DIALOG");
    }

    @Override
    public void readNews() {
        // Selecting the item programmatically runs onBottomItemSelected, so toolbar, analytics and
        // fragment all switch as if the user had tapped it.
        bottomNav.setSelectedItemId(R.id.bottommbar_menu_home);
    }

    private void sendFeedback() {
        AnalyticsHelper.trackFeedback();
        startActivity(Intent.createChooser(createFeedbackIntent(this), "Send email..."));
    }

    /**
     * ACTION_SENDTO with a bare mailto URI limits the chooser to email apps. The subject is the
     * feedback title followed by buildAppInfo, for example "<title>
     * (versionName/serviceCode/sdk/manufacturer/model)".
     */
    private Intent createFeedbackIntent(Context context) {
        String title = context.getString(R.string.feedback_title) + " " + buildAppInfo(context);
        String body = context.getString(R.string.feedback_body);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        return intent;
    }

    private void openLandingPage() {
        ShareHelper.shareText(this, PrimaryRegionServices.getPreselectedPrimary().getMobileAppLandingPage());
    }

    /**
     * If the package lookup fails, the version and its slash are left out, giving for example
     * "(serviceCode/33/manufacturer/model)".
     */
    private static String buildAppInfo(Context context) {
        StringBuilder appInfo = new StringBuilder();

        appInfo.append("(");
        try {
            appInfo.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
                    .append("/");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appInfo.append(PrimaryRegionServices.getPreselectedPrimary().getServiceCode()).append("/")
                .append(Build.VERSION.SDK_INT).append("/").append(Build.MANUFACTURER).append("/")
                .append(Build.MODEL).append(")");

        return appInfo.toString();
    }

    /**
     * If the package lookup fails, the version text view keeps its layout text.
     */
    private void showAppVersion() {
        TextView tvVersion = findViewById(R.id.activity_main_app_version_text);

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void scheduleShowcase() {
        // schedule showcase to run after 1s
        new Handler(Looper.getMainLooper()).postDelayed(this::showMediaShowcase, 1000);
    }

    /**
     * Returns null for items that configureBottomMenu removed.
     */
    private View findBottomNavView(int itemId) {
        return bottomNav.findViewById(itemId);
    }

    /**
     * The casts assume the adapter returns these fragment types for these ids. Bookmarks and
     * unknown ids are not refreshed. Callers that can run before the fragment exists catch
     * IllegalStateException.
     */
    private void refreshFragment(int itemId) {
        switch (itemId) {
            case R.id.bottommbar_menu_my_news:
                ((MyNewsFragment) fragmentAdapter.createFragment(R.id.bottommbar_menu_my_news))
                        .onRefresh();
                break;

            case R.id.bottommbar_menu_home:
                ((Home2Fragment) fragmentAdapter.createFragment(R.id.bottommbar_menu_home)).onRefresh();
                break;

            case R.id.bottommbar_menu_audio:
                ((AudioFragment) fragmentAdapter.createFragment(R.id.bottommbar_menu_audio)).onRefresh();
                break;

            case R.id.bottommbar_menu_video:
                ((VideoFragment) fragmentAdapter.createFragment(R.id.bottommbar_menu_video)).onRefresh();
                break;

            case R.id.bottommbar_menu_video_latest:
                ((LatestVideosFragment) fragmentAdapter.createFragment(R.id.bottommbar_menu_video_latest)).onRefresh();
                break;
        }
    }

    private void refreshIfNotSelected(int itemId) {
        if (bottomNav.getSelectedItemId() != itemId) {
            refreshFragment(itemId);
        }
    }

    /**
     * The menu is trimmed before any listener is set. Listeners are attached before the selection,
     * so that setSelectedItemId goes through onBottomItemSelected.
     */
    private void setupBottomNav(int selectedItemId) {
        bottomNav = findViewById(R.id.bottomNavigation);
        configureBottomMenu(bottomNav);

        fragmentAdapter = new MainPagerAdapter(getSupportFragmentManager());
        screenNavigator = new TabFragmentNavigator(getSupportFragmentManager(), R.id.container, fragmentAdapter);

        bottomNav.setOnItemSelectedListener(this::onBottomItemSelected);
        bottomNav.setOnItemReselectedListener(this::onBottomItemReselected);

        if (bottomNav.getSelectedItemId() != selectedItemId) {
            bottomNav.setSelectedItemId(selectedItemId);
        } else {
            // When the requested item is already the selected one, the selected-item listener is
            // not called, so selectScreen runs directly to set up toolbar and tab.
            selectScreen(selectedItemId);
        }
    }

    private void configureBottomMenu(BottomNavigationView bottomNav) {
        // Audio and video tabs are removed when the current service disables them; My News is
        // always kept since it is passed true.
        removeBottomItemIfDisabled(bottomNav, R.id.bottommbar_menu_audio,
                PrimaryRegionServices.getPreselectedPrimary().isEnableAudioBottomBarMenuItem());

        removeBottomItemIfDisabled(bottomNav, R.id.bottommbar_menu_video,
                PrimaryRegionServices.getPreselectedPrimary().isEnableVideoBottomBarMenuItem());

        removeBottomItemIfDisabled(bottomNav, R.id.bottommbar_menu_my_news, true);
    }

    private void removeBottomItemIfDisabled(BottomNavigationView bottomNav, int itemId, boolean enabled) {
        if (!enabled) {
            bottomNav.getMenu().removeItem(itemId);
        }
    }

    private void showLanguageMenu(NavigationView navigationView) {
        navigationView.getMenu().findItem(R.id.activity_main_drawer_nav_language).setVisible(true);
    }

    private void hideTestingArticles(NavigationView navigationView) {
        navigationView.getMenu().findItem(R.id.activity_main_drawer_nav_testing_articles).setVisible(false);
    }

    private static void logError(Throwable error) {
        Logger.error(ErrorFormatter.format(error));
    }

    public void scrollCurrentToTop() {
        Fragment fragment = fragmentAdapter.createFragment(bottomNav.getSelectedItemId());
        // For a Home2Fragment, it scrolls up only while the fragment is added to an activity.
        if (fragment instanceof BaseMvvmActivity) {
            BaseMvvmActivity home = (BaseMvvmActivity)fragment;
            if (home.isAdded()) {
                home.setupToolbar();
            }
        }

        if (fragment instanceof Home2Fragment) {
            Home2Fragment home = (Home2Fragment)fragment;
            if (home.isAdded()) {
                home.scrollUp();
            }
        }
    }

    /**
     * Always expands the app bar; the argument only decides whether that is animated. The bottom
     * bar is then shown through setAppBarExpandedAnimated(true).
     */
    @Override
    public void setAppBarExpanded(boolean animate) {
        ((AppBarLayout)findViewById(R.id.AppBarLayout))
                .setExpanded(true, animate);

        setAppBarExpandedAnimated(true);
    }

    public void setAppBarExpandedAnimated(boolean expanded) {
        // A fling on the bottom bar's behaviour shows or hides the bar.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) bottomNav.getLayoutParams()).getBehavior();
        if (behavior != null) {
            // A true argument sends velocity -10000 and false sends 10000; the sign is what
            // selects showing or hiding.
            behavior.onNestedFling(((CoordinatorLayout) findViewById(R.id.app_bar_main_coordinator)),
                bottomNav, null, 0, expanded ? -10000 : 10000, true);
        }
    }

    /**
     * Collapses only the app bar; the bottom bar is left as it is.
     */
    @Override
    public void collapseAppBar(boolean animate) {
        ((AppBarLayout)findViewById(R.id.AppBarLayout))
                .setExpanded(false, animate);
    }

    @Override
    public void showLogoToolbar() {
        // Logo and title share the toolbar slot: showing one hides the other.
        findViewById(R.id.toolbar_homepage_title).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_logo).setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String title) {
        ((TextView)findViewById(R.id.toolbar_homepage_title)).setText(title);
        findViewById(R.id.img_toolbar_logo).setVisibility(View.GONE);
        findViewById(R.id.toolbar_homepage_title).setVisibility(View.VISIBLE);
    }

    @Override
    public void setupTabLayout(ViewPager2 pager) {
        TabLayout tabLayout = findViewById(R.id.toolbar_homepage_tablayout);

        int textColor;
        int indicatorColor;
        int backgroundRes;
        // toolbarConfig must already be set, which selectScreen does through setToolbarScreen
        // before a tab fragment can call this.
        if (toolbarConfig.isDarkTabBar()) {
            textColor = ContextCompat.getColor(this, R.color.tab_layout_dark_text_color);
            indicatorColor = ContextCompat.getColor(this, R.color.tab_layout_dark_tab_indicator_color);
            backgroundRes = R.color.tab_layout_dark_background;
        } else {
            textColor = ContextCompat.getColor(this, R.color.tab_layout_text_color);
            indicatorColor = ContextCompat.getColor(this, R.color.tab_layout_tab_indicator_color);
            backgroundRes = R.color.tab_layout_background;
        }

        tabLayout.setBackgroundResource(backgroundRes);
        // The same color is used for selected and unselected tab text; only the indicator marks
        // the current tab.
        tabLayout.setTabTextColors(textColor, textColor);
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setLayoutDirection(UiUtils.isRtlLayout() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // The mediator names each pager page through setTabTitle and keeps tabs and pages in step.
        new TabLayoutMediator(tabLayout, pager, (HomeActivity::setTabTitle)).attach();
        UiUtils.applyTypeface(tabLayout, PrimaryRegionServices.getPreselectedPrimary().getSecondaryBoldFont());
    }

    private static void setTabTitle(TabLayout.Tab tab, int position) {
        // Position 0 gets the date title; position 1 and any higher position get the topic title.
        tab.setText(position == 0 ? R.string.my_news_tab_date : R.string.my_news_tab_topic);
    }

    @Override
    public void hideTabs() {
        final TabLayout tabLayout = ((TabLayout)findViewById(R.id.toolbar_homepage_tablayout));
        tabLayout.setVisibility(View.GONE);
        // The tabs are removed as well as hidden, so the next setupTabLayout call starts with an
        // empty strip.
        tabLayout.removeAllTabs();
    }

    @Override
    public void openSettings() {
        openOnboarding(true);
    }

    /** A media list screen came back: the tab tooltips not seen yet are shown. */
    public void onMediaScreenResumed() {
        showTooltips();
    }

    @Override
    public void onFragmentResumed() {
        showTooltips();
    }

    public void showTooltips() {
        View view;

        // Only the latest-videos item is null-checked, since the bottom bar may not contain it;
        // the My News and bookmarks views are passed straight to showShowcase.
        view = findBottomNavView(R.id.bottommbar_menu_video_latest);
        if (view != null) {
            showShowcase(view, R.string.tooltips_ct_videopage_title, R.string.tooltips_ct_videopage_description, ShowcaseQueue.SHOWCASE_ID.VIDEO_LATEST);
        }

        showShowcase(findBottomNavView(R.id.bottommbar_menu_my_news), R.string.tooltips_mynews_title, R.string.tooltips_mynews_description, ShowcaseQueue.SHOWCASE_ID.MY_NEWS);

        showShowcase(findBottomNavView(R.id.bottommbar_menu_bookmarks), R.string.tooltips_more_title, R.string.tooltips_more_description, ShowcaseQueue.SHOWCASE_ID.MORE);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, then hides a visible progress overlay, and only then
        // finishes; it never returns to a previous tab.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (findViewById(R.id.activity_main_progress_layout) != null && findViewById(R.id.activity_main_progress_layout).getVisibility() == View.VISIBLE) {
                hideProgress();
            } else {
                finish();
            }
        }
    }
}
