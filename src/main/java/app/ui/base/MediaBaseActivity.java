/*
 * Abstract base activity that gives its screens a localized context and layout direction, fragment
 * swapping into a container the subclass names, media playback start-up, bookmark opening, toolbar
 * theming, offline and proxy bars and a mini player. Playback requests from playMedia2 either
 * start the player at once or first load a show wrapper, then open the full player activity and
 * hide the mini player. Network loss and recovery come through a default network callback, and
 * proxy results come through a local broadcast. Both are registered in onCreate and unregistered
 * in onDestroy. onCreate must run before addDisposable or any showcase method, because it creates
 * the disposable container and the showcase queue. The mini player's receiver is registered
 * through showMiniPlayer from onPostCreate and onResume, and dropped in onPause or hideMiniPlayer.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.MediaPlayer;
import app.content.BookmarkRepository;
import app.content.PrimaryRegionServices;
import app.ui.base2.BaseMvvmActivity;

import base.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chartbeat.androidsdk.Tracker;

import pc.ConfirmDialogFragment;

import app.log.ErrorFormatter;


import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

import app.log.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.MediaPlayerActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.fragment.UnavailableEpisodeFragment;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.RxUtils;

import app.callbacks.MediaPlayerBroadcastReceiver;
import app.callbacks.MediaPlayerListener;

public abstract class MediaBaseActivity extends BaseActivity implements MediaPlayerListener {

    /**
     * Cleared by proxyReceiver when a proxy broadcast arrives; while it is true, the condition in
     * showProxyBarIfNeeded fails.
     */
    protected boolean proxyConnecting = false;
    /**
     * Receiver wrapping the mini player's own listener; showMiniPlayer unregisters the old one
     * before making a new one, so repeated calls leave one registered.
     */
    private MediaPlayerBroadcastReceiver mediaPlayerListener;
    /**
     * Assigned only in showMiniPlayer and null until then, yet onPause and onResume dereference it
     * whenever the mini_player view exists in the layout.
     */
    private MiniMediaPlayerView miniPlayer;
    /**
     * Created in onCreate and disposed in onDestroy; a back press while the progress layout is
     * visible clears it, cancelling playback loads added through addDisposable.
     */
    private CompositeDisposable disposables;
    /**
     * Delivers player events to this activity's onPlayer callbacks; registered in onResume and
     * unregistered in onPause, both only when the layout has a mini player.
     */
    private MediaPlayerBroadcastReceiver playerListener = new MediaPlayerBroadcastReceiver(this);
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Created at the end of onCreate; every showcase method dereferences it.
     */
    private ShowcaseQueue showcaseQueue;

    static {
        // Enables vector drawables from resources process-wide once, when the class loads;
        // onCreate repeats the same call.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * May be null; refreshToolbar checks it, but applyToolbarTheme and applyToolbarLogo
     * dereference it directly, so call them only once it is set.
     */
    protected ToolbarConfig.Screens toolbarConfig;
    /**
     * Optional; applyToolbarTheme skips icon tinting when it is null.
     */
    protected Toolbar toolbar;

    // Notified when the proxy connection attempt has finished, with whether the proxy is enabled
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        // The flag is cleared and the bar hidden for any delivered intent, before the action is
        // checked; a missing proxy-enabled extra reads as false.
        @Override
        public void onReceive(Context context, Intent intent) {
            proxyConnecting = false;
            hideProxyBar();
            if (intent != null) {
                if ("proxy-connecting-finished".equals(intent.getAction())) {
                    boolean booleanExtra = intent.getBooleanExtra("proxy-enabled", false);
                    onProxyStatusChanged(booleanExtra);
                }

            }

        }
    };

    /**
     * Takes a color resource id, not a color value, and does nothing when the layout lacks the
     * reveal view.
     */
    private void setToolbarRevealColor(int color) {
        View viewById = findViewById(R.id.toolbar_reveal);
        if (viewById != null) {
            viewById.setBackgroundColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Also takes a color resource id, resolved through AppContextHolder rather than this activity.
     */
    private void applyStatusBarColor(int color) {
        getWindow().setStatusBarColor(AppContextHolder.getColor(color));
    }

    /**
     * Both buttons record that the dialog was shown, so it appears once; yes also enables
     * auto-download and opens the bookmark, no disables it without opening.
     */
    private void showAutoDownloadDialog(Bookmark bookmark) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.offline_auto_download_title)
            .setMessage(R.string.offline_auto_download_description)
            .setPositiveButton(R.string.yes, (dialog, which) -> confirmAutoDownload(bookmark, dialog, which))
            .setNegativeButton(R.string.no, MediaBaseActivity::declineAutoDownload)
            .create()
            .show();
    }

    /**
     * Yes starts the download on the current non-wifi connection; no leaves the bookmark
     * undownloaded.
     */
    private void showNoWifiDownloadDialog(Bookmark bookmark) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.offline_no_wifi_download_title)
            .setMessage(R.string.offline_no_wifi_download_description)
            .setPositiveButton(R.string.yes, (dialog, which) -> confirmNoWifiDownload(bookmark, dialog, which))
            .setNegativeButton(R.string.no, MediaBaseActivity::cancelNoWifiDownload)
            .create()
            .show();
    }

    /**
     * Takes a drawable resource id; applyToolbarTheme pairs this with a transparent reveal color
     * so the drawable shows through.
     */
    private void setToolbarRevealBackground(int drawableId) {
        View viewById = findViewById(R.id.toolbar_reveal_background);
        if (viewById != null) {
            Drawable drawable = ContextCompat.getDrawable(this, drawableId);
            viewById.setBackground(drawable);
        }
    }

    /**
     * Removes a drawable set earlier so the reveal color applied next is visible.
     */
    private void clearToolbarRevealBackground() {
        View viewById = findViewById(R.id.toolbar_reveal_background);
        if (viewById != null) {
            viewById.setBackground(null);
        }
    }

    /**
     * Callers must check isMiniPlayerPresent first, since the view is looked up and used without a
     * null check. Unregistering the previous receiver first stops onPostCreate followed by
     * onResume from stacking two registrations. The player's close listener opens the full player.
     */
    private void showMiniPlayer() {
        miniPlayer = findViewById(R.id.mini_player);
        miniPlayer.setVisibility(View.VISIBLE);
        miniPlayer.setCloseListener(this::openMediaPlayer);
        if (mediaPlayerListener != null) {
            RfeApplication.getInstance().getSettingsStore().unregister(mediaPlayerListener);
        }
        mediaPlayerListener = new MediaPlayerBroadcastReceiver(miniPlayer.getMediaPlayerBroadcastListener());
        RfeApplication.getInstance().getSettingsStore().register(mediaPlayerListener);
    }

    /**
     * When there is a current fragment that is added, its toolbar is set up again; otherwise
     * only an instance of exactly HomeActivity, not a subclass, scrolls to the top.
     */
    private void handleHomeNavigation() {
        BaseMvvmActivity fragment = (BaseMvvmActivity) getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.setupToolbar();
        } else {
            Class<?> activityClass = this.getClass();
            if (org.pritetix.activity.HomeActivity.class == activityClass) {
                ((org.pritetix.activity.HomeActivity) this).scrollCurrentToTop();
            }
        }
    }

    /**
     * Feedback is always shown; the offline dialog appears only when the downloaded bookmark is
     * not saved for offline use.
     */
    private void onBookmarkLoaded(Bookmark bookmark) {
        BookmarkFeedback.show(this);
        if (!bookmark.isSavedToOffline()) {
            showOfflineDialog();
        }
    }

    /**
     * This and the other log helpers below format the throwable and log it; they differ only in
     * which subscription uses them.
     */
    private static void logDownloadError(Throwable throwable) {
        String msg = ErrorFormatter.format(throwable);
        Logger.log(msg);
    }

    private static void logPlaybackError(Throwable throwable) {
        String msg = ErrorFormatter.format(throwable);
        Logger.log(msg);
    }

    /**
     * Fallback for a failed show lookup: a wrapper whose list holds only this media, so playback
     * still starts.
     */
    private static MediaShowWrapper createMediaShowWrapper(Media media, Throwable throwable) {
        return new MediaShowWrapper(media, null, new ArrayList<>(Collections.singletonList(media)));
    }

    /**
     * When the player already has this episode, playShow is skipped so playback continues instead
     * of restarting. Otherwise fullscreen true starts at 0 and false resumes at saved progress,
     * e.g. 90000 ms gives playShow(show, 90000). It also hides the progress layout shown by
     * playMedia2.
     */
    private void startPlayback(Media media, boolean fullscreen, MediaShowWrapper show) {
        if (!RfeApplication.getInstance().getServiceRepo().isSameEpisode(media)) {
            RfeApplication.getInstance().getServiceRepo().playShow(show, fullscreen ? 0 : media.getProgressInMillis());
        }
        openMediaPlayer();
        hideProgress();
    }

    private static void logMediaError(Throwable throwable) {
        String msg = ErrorFormatter.format(throwable);
        Logger.log(msg);
    }

    /**
     * These three click handlers have the View.OnClickListener shape and all lead to
     * handleHomeNavigation.
     */
    private void onLogoClick(View v) {
        handleHomeNavigation();
    }

    private void onHomeTitleClick(View v) {
        handleHomeNavigation();
    }

    private void onToolbarClick(View v) {
        handleHomeNavigation();
    }

    /**
     * Marking the dialog shown before enabling auto-download keeps onBookmarkSelected from asking
     * again; openBookmark then applies its device and wifi checks.
     */
    private void confirmAutoDownload(Bookmark bookmark, DialogInterface dialog, int which) {
        AppPreferences.setAutoDownloadDialogShown();
        AppPreferences.setAutoDownloadEnabled(true);
        openBookmark(bookmark);
    }

    /**
     * After this, onBookmarkSelected does nothing for non-article bookmarks, since the dialog
     * counts as shown and auto-download is off.
     */
    private static void declineAutoDownload(DialogInterface dialog, int which) {
        AppPreferences.setAutoDownloadDialogShown();
        AppPreferences.setAutoDownloadEnabled(false);
    }

    /**
     * The OK button only needs to close the dialog, which AlertDialog buttons do by default.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
        // do nothing
    }

    private static void logOfflineError(Throwable throwable) {
        String msg = ErrorFormatter.format(throwable);
        Logger.log(msg);
    }

    /**
     * The result is ignored and errors are only logged. The disposable is held by
     * RxUtils, so disposing this activity's container does not cancel it.
     */
    private void confirmNoWifiDownload(Bookmark bookmark, DialogInterface dialog, int which) {
        RxUtils.addDisposable(BookmarkRepository.downloadBookmark(this, bookmark)
            .compose(RxUtils.mainThreadTransformer())
            .doOnError(MediaBaseActivity::logOfflineError)
            .subscribeWith(new NoOpObserver()));
    }

    /**
     * No-op; the dialog dismisses itself on the button press.
     */
    private static void cancelNoWifiDownload(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Receives the bar captured in showOfflineBar; the clicked view is not used.
     */
    private static void hideOfflineBarOnClose(View offlineBar, View v) {
        offlineBar.setVisibility(View.GONE);
    }

    /**
     * Id of the view that replaceFragment, addFragment and getCurrentFragment all work against.
     */
    protected abstract int getFragmentContainerId();

    /**
     * Overwrites the locale of any override configuration with the one UiUtils picks for the base
     * context before passing it on.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {

        overrideConfiguration.setLocale(UiUtils.getLocale(this.getBaseContext()));

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * The locale wrapper goes innermost, then ViewPump; the override is applied here, before
     * onCreate, because ContextThemeWrapper throws once resources have been created.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context localizedContext = UiUtils.wrapWithLocale(newBase);
        super.attachBaseContext(ViewPumpContextWrapper.wrap(localizedContext));
        applyOverrideConfiguration(localizedContext.getResources().getConfiguration());
    }

    /**
     * Three paths: no URL opens the unavailable-episode screen and returns before any progress
     * shows; a show id of -1 plays a one-item list synchronously; any other id loads the
     * continue-watching show asynchronously. That subscription goes into disposables, so back or
     * onDestroy cancels it.
     */
    public void playMedia2(Media item, boolean fullscreen) {
        // Null and empty URLs are both treated as unavailable.
        if (item.getUrl() == null || item.getUrl().isEmpty()) {
            startActivity(SimpleFragmentActivity.createBuilder(this, UnavailableEpisodeFragment.class)
                .withArguments(UnavailableEpisodeFragment.createArgs(item))
                .withDisplayHomeAsUp(true)
                .withToolbar(true)
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
            return;
        }
        showProgress2();
        // An id of -1 means there is no show to look up, so the item alone forms the playlist and
        // tracking uses its show title.
        if (item.getShowId() == -1) {
            MediaPlayer player = RfeApplication.getInstance().getServiceRepo();
            if (!player.isSameEpisode(item)) {
                player.playShow(new MediaShowWrapper(item, null, new ArrayList<>(Collections.singletonList(item))), fullscreen ? 0 : item.getProgressInMillis());
            }
            AnalyticsHelper.trackMediaPlay(item, item.getShowTitle());
            openMediaPlayer();
            hideProgress();
        } else {
            // An error becomes a one-item wrapper, so playback still starts; the audio or video
            // tracking below runs right after subscribing, not after playback begins.
            addDisposable(MediaRepository.getContinueWatchingShows(item)
                .onErrorReturn(throwable -> createMediaShowWrapper(item, throwable))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(show -> startPlayback(item, fullscreen, show),
                    MediaBaseActivity::logMediaError));

            if (item.isAudio()) {
                AnalyticsHelper.trackAudioPlay(item);
            } else {
                AnalyticsHelper.trackVideoPlay(item);
            }
        }
    }

    /**
     * Both string resources are resolved here; display is left to showcaseQueue, so this must run
     * after onCreate.
     */
    public void showShowcase(View view, int resId, int resIdDesc, ShowcaseQueue.SHOWCASE_ID id) {
        showcaseQueue.showForView(view, getString(resId), getString(resIdDesc), id);
    }

    public void showToolbarShowcase(Toolbar toolbar, int btnNavigationListener, int resIdTitle, int resIdDesc, ShowcaseQueue.SHOWCASE_ID id) {
        showcaseQueue.showForToolbar(toolbar, btnNavigationListener, getString(resIdTitle), getString(resIdDesc), id);
    }

    /**
     * Only installs the listener on the queue; clearShowcase sets it back to null.
     */
    public void showTapTarget(com.getkeepsafe.taptargetview.TapTargetSequence.Listener listener) {
        showcaseQueue.setListener(listener);
    }

    /**
     * @param stack            name of the back stack entry
     * @param addToBackstack   append to backstack
     * @param reverseAnimation true uses the slide animations, false the fade transition
     */
    public void replaceFragment(Fragment fragment, String stack, boolean addToBackstack, boolean reverseAnimation) {
        // The four animations are enter, exit, pop-enter and pop-exit, so popping reverses the
        // slide direction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (reverseAnimation) {
            transaction.setCustomAnimations(R.anim.af_slide_in_left, R.anim.af_slide_out_right, R.anim.af_slide_in_right, R.anim.af_slide_out_left);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        // The tag is the fragment's class name, so findFragmentByTag with that name finds it, and
        // two instances of one class share a tag.
        transaction.replace(getFragmentContainerId(), fragment, fragment.getClass().getName());
        if (addToBackstack) {
            transaction.addToBackStack(stack);
        }
        // Commits even after state has been saved instead of throwing, at the cost that the change
        // may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the same DEFAULT_STACK entry name as addFragmentDefault.
     */
    public void replaceFragmentDefault(Fragment fragment, boolean addToBackstack, boolean reverseAnimation) {
        replaceFragment(fragment, "DEFAULT_STACK", addToBackstack, reverseAnimation);
    }

    /**
     * No-op when no support action bar is set; the same holds for setCustomTitleEnabled.
     */
    public void setHomeUpEnabled(boolean enable) {
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    public void setCustomTitleEnabled(boolean enable) {
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(enable);
    }

    /**
     * Same flow as replaceFragment, but the earlier fragment stays in the container under the new
     * one.
     */
    public void addFragment(Fragment fragment, String stack, boolean addToBackstack, boolean reverseAnimation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (reverseAnimation) {
            transaction.setCustomAnimations(R.anim.af_slide_in_left, R.anim.af_slide_out_right, R.anim.af_slide_in_right, R.anim.af_slide_out_left);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction.add(getFragmentContainerId(), fragment, fragment.getClass().getName());
        if (addToBackstack) {
            transaction.addToBackStack(stack);
        }
        transaction.commitAllowingStateLoss();
    }

    public void addFragmentDefault(Fragment fragment, boolean addToBackstack, boolean reverseAnimation) {
        addFragment(fragment, "DEFAULT_STACK", addToBackstack, reverseAnimation);
    }

    /**
     * Both branches share one structure and differ only in their default colors. A background
     * drawable wins and makes the reveal color transparent; otherwise the drawable is cleared and
     * the extra color or the default is used. Requires toolbarConfig to be non-null.
     */
    public void applyToolbarTheme() {
        if (toolbarConfig.isDarkToolbar()) {
            if (toolbarConfig.hasBackgroundResource()) {
                setToolbarRevealBackground(toolbarConfig.getBackgroundResourceId());
                setToolbarRevealColor(R.color.transparent);
            } else {
                clearToolbarRevealBackground();

                if (toolbarConfig.hasExtraBackgroundColor()) {
                    setToolbarRevealColor(toolbarConfig.getBackgroundColorId());
                } else {
                    setToolbarRevealColor(R.color.toolbarColorInverted);
                }
            }
            applyStatusBarColor(R.color.statusbarInverted);
            if (toolbar != null)
                UiUtils.tintToolbar(toolbar, ContextCompat.getColor(this, R.color.toolbarIconsColorInverted), this, false);
        } else {
            if (toolbarConfig.hasBackgroundResource()) {
                setToolbarRevealBackground(toolbarConfig.getBackgroundResourceId());
                setToolbarRevealColor(R.color.transparent);
            } else {
                clearToolbarRevealBackground();

                if (toolbarConfig.hasExtraBackgroundColor()) {
                    setToolbarRevealColor(toolbarConfig.getBackgroundColorId());
                } else {
                    setToolbarRevealColor(R.color.toolbarColor);
                }
            }
            applyStatusBarColor(R.color.statusbarColor);
            if (toolbar != null)
                UiUtils.tintToolbar(toolbar, ContextCompat.getColor(this, R.color.toolbarIconsColor), this, false);
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Picks the inverted logo for a dark toolbar, from the preselected primary region; requires
     * toolbarConfig to be non-null.
     */
    public void applyToolbarLogo() {
        if (toolbarConfig.isDarkToolbar()) {
            setToolbarLogo(PrimaryRegionServices.getPreselectedPrimary().getLogoResInverted());
        } else {
            setToolbarLogo(PrimaryRegionServices.getPreselectedPrimary().getLogoRes());
        }
    }

    /**
     * Articles always open. Other bookmarks ask about auto-download the first time, open once it
     * is enabled, and do nothing once it has been declined.
     */
    public void onBookmarkSelected(Bookmark bookmark) {

        if (bookmark.isArticle()) {
            openBookmark(bookmark);
        } else if (!AppPreferences.isAutoDownloadDialogShown()) {
            showAutoDownloadDialog(bookmark);
        } else if (AppPreferences.isAutoDownloadEnabled()) {
            openBookmark(bookmark);
        }
    }

    /**
     * Clears the activity title so the logo is what the toolbar shows.
     */
    public void setToolbarLogo(int resId) {
        ImageView img_logo = findViewById(R.id.img_toolbar_logo);
        if (img_logo != null) {
            img_logo.setImageResource(resId);
        }
        setTitle("");
    }

    public boolean shouldShowShowcase(ShowcaseQueue.SHOWCASE_ID id) {
        return showcaseQueue.shouldShow(id);
    }

    /**
     * The logo gets a handler whenever it exists; the title gets one if present, otherwise the
     * whole toolbar does, never both.
     */
    protected void setupToolbarClicks() {
        ImageView img_logo = findViewById(R.id.img_toolbar_logo);
        if (img_logo != null) img_logo.setOnClickListener(this::onHomeTitleClick);
        TextView title = findViewById(R.id.toolbar_homepage_title);
        View toolbarLayout = findViewById(R.id.toolbar);
        if (title != null)
            title.setOnClickListener(this::onToolbarClick);
        else if (toolbarLayout != null)
            toolbarLayout.setOnClickListener(this::onLogoClick);
    }

    public void setTitleRes(int resId) {
        String title = getResources().getString(resId);
        setToolbarTitle(title);
    }

    public void clearShowcase() {
        showcaseQueue.setListener(null);
    }

    /**
     * The logo is visible only for an empty title, so setToolbarTitle("") brings it back and
     * "News" hides it.
     */
    public void setToolbarTitle(String title) {
        setCustomTitleEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            View logo = findViewById(R.id.img_toolbar_logo);
            if (logo != null)
                logo.setVisibility(TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Articles download and then show feedback. Other bookmarks download silently on a compact
     * device with wifi, ask first on a compact device without wifi, and show the offline dialog on
     * other devices. RxUtils holds these subscriptions, so back presses and onDestroy do not
     * cancel them.
     */
    public void openBookmark(Bookmark bookmark) {
        if (bookmark.isArticle())
            RxUtils.addDisposable(BookmarkRepository.downloadBookmark(this, bookmark)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(MediaBaseActivity.this::onBookmarkLoaded, MediaBaseActivity::logDownloadError));
        else {
            if (UiUtils.isCompactDevice(this)) {
                if (UiUtils.isWifiConnected(this)) {
                    RxUtils.addDisposable(BookmarkRepository.downloadBookmark(this, bookmark)
                        .compose(RxUtils.mainThreadTransformer())
                        .doOnError(MediaBaseActivity::logPlaybackError)
                        .subscribeWith(new NoOpObserver()));
                } else {
                    showNoWifiDownloadDialog(bookmark);
                }
            } else {
                showOfflineDialog();
            }
        }
    }

    /**
     * Safe before toolbarConfig is set; onResume calls it on every resume.
     */
    public void refreshToolbar() {
        if (toolbarConfig != null) {
            applyToolbarLogo();
            applyToolbarTheme();
        }
    }

    /**
     * Hiding first also unregisters the mini player's receiver before the full player takes over.
     */
    public void openMediaPlayer() {
        hideMiniPlayer();
        startActivity(MediaPlayerActivity.createIntent(this));
        overridePendingTransition(R.anim.af_slide_fade_in_top, R.anim.af_slide_fade_out_bottom);
    }

    /**
     * Null when nothing is in the container.
     */
    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    }

    public void showOfflineDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.offline_download_is_offline_title)
            .setMessage(R.string.offline_download_is_offline_description)
            .setPositiveButton(R.string.button_okay, MediaBaseActivity::ignoreDialogClick)
            .create()
            .show();

    }

    /**
     * Removing any fragment tagged DIALOG first keeps a single dialog under that tag.
     */
    public void showDialog(ConfirmDialogFragment f) {
        dismissDialog();
        f.show(getSupportFragmentManager(), "DIALOG");
    }

    /**
     * Depends only on whether the layout includes the view, not on its visibility.
     */
    public boolean isMiniPlayerPresent() {
        return findViewById(R.id.mini_player) != null;
    }

    /**
     * Re-runs showMiniPlayer, which re-registers its receiver, and returns whether the layout has
     * a mini player.
     */
    public boolean resumeMiniPlayer() {
        if (isMiniPlayerPresent()) {
            showMiniPlayer();
            findViewById(R.id.mini_player).setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * The receiver is unregistered even when the layout has no mini player; the field keeps the
     * old reference, which showMiniPlayer unregisters again later.
     */
    public void hideMiniPlayer() {
        if (mediaPlayerListener != null) {
            RfeApplication.getInstance().getSettingsStore().unregister(mediaPlayerListener);
        }

        if (isMiniPlayerPresent()) {
            findViewById(R.id.mini_player).setVisibility(View.GONE);
        }
    }

    public void dismissOfflineBar() {
        final View offlineBar = findViewById(R.id.offline_bar);
        if (offlineBar != null) {
            offlineBar.setVisibility(View.GONE);
        }
    }

    /**
     * The close button is looked up without a null check, so any layout with the bar must include
     * it; the click handler is reset on each show.
     */
    public void showOfflineBar() {
        final View offlineBar = findViewById(R.id.offline_bar);
        if (offlineBar != null) {
            offlineBar.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_offline_bar_close_button)
                .setOnClickListener(v -> hideOfflineBarOnClose(offlineBar, v));
        }
    }

    public void hideProgress() {
        if (findViewById(R.id.activity_main_progress_layout) != null) {
            findViewById(R.id.activity_main_progress_layout).setVisibility(View.GONE);
        }
    }

    public void showProgress2() {
        if (findViewById(R.id.activity_main_progress_layout) != null) {
            findViewById(R.id.activity_main_progress_layout).setVisibility(View.VISIBLE);
        }
    }

    public void hideProxyBar() {
        final View proxyBar = findViewById(R.id.proxy_connection_bar);
        if (proxyBar != null) {
            proxyBar.setVisibility(View.GONE);
        }
    }

    public void showProxyBarIfNeeded() {
        if (RfeApplication.getInstance().getPushManager().isEnabled() && AppPreferences.isProxyEnabled() && !proxyConnecting) {
            findViewById(R.id.proxy_connection_bar);
        }
    }

    /**
     * Hides the status bar and lets a swipe reveal it briefly; does nothing when the decor view
     * gives no controller.
     */
    protected void setLightStatusBar() {
        WindowInsetsControllerCompat windowInsetsController =
            ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController == null) {
            return;
        }
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Stops the player only when a service repository exists.
     */
    protected void stopPlayer() {
        if (RfeApplication.getInstance().getServiceRepo() != null) {
            RfeApplication.getInstance().getServiceRepo().stop(true);
        }
    }

    public boolean hasPendingShowcase() {
        return showcaseQueue.isActive();
    }

    /**
     * While the progress layout is visible, back cancels instead of navigating; clear disposes the
     * current subscriptions but leaves the container usable for later ones.
     */
    @Override
    public void onBackPressed() {
        if (findViewById(R.id.activity_main_progress_layout) != null
            && findViewById(R.id.activity_main_progress_layout).getVisibility() == View.VISIBLE) {
            // Cancel pending requests
            hideProgress();
            disposables.clear();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout direction follows the preselected region, right-to-left or left-to-right.
        getWindow().getDecorView().setLayoutDirection(PrimaryRegionServices.getPreselectedPrimary().isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // Unregistering first keeps a second onCreate on the same instance from adding the
        // receiver twice.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(proxyReceiver);
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));

        // Orientation is locked when shouldSetLocale returns true, which is the default.
        if (shouldSetLocale()) UiUtils.lockOrientation(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        disposables = new CompositeDisposable();

        // onNetworkRestored runs only after an onLost or onUnavailable, not on the first onAvailable that
        // follows registration, so a fresh screen never dismisses a bar or reconnects the proxy
        // needlessly.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            // Touched only from the callback's own methods.
            private boolean wasUnavailable = false;

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                if (wasUnavailable) {
                    wasUnavailable = false;
                    // Network callbacks arrive off the main thread, so the UI work is posted to
                    // it.
                    runOnUiThread(() -> onNetworkRestored());
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                wasUnavailable = true;
                runOnUiThread(() -> onNetworkLost());
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                wasUnavailable = true;
                onNetworkLost();
            }
        };

        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(networkCallback);
        showcaseQueue = new ShowcaseQueue(this);
    }

    /**
     * Disposing ends only subscriptions added through addDisposable; ones held by RxUtils outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        manager.unregisterNetworkCallback(networkCallback);

        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(proxyReceiver);
    }

    /**
     * Both receivers are dropped and the mini player's player is released; onResume registers
     * playerListener again, and resumeMiniPlayer makes a new mini-player receiver.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (isMiniPlayerPresent()) {
            RfeApplication.getInstance().getSettingsStore().unregister(playerListener);
            RfeApplication.getInstance().getSettingsStore().unregister(mediaPlayerListener);
            miniPlayer.releasePlayer();
        }
    }

    /**
     * Left empty; of the player callbacks, only completion, playing and preparing act in this
     * class.
     */
    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {

    }

    /**
     * Completion hides the mini player and unregisters its receiver.
     */
    @Override
    public void onPlayerCompleted() {
        hideMiniPlayer();
    }

    @Override
    public void onPlayerCurrentPositionUpdated(int elapsedTime, int totalDuration, int bufferStatus) {

    }

    @Override
    public void onPlayerFirstFrameRendered() {

    }

    @Override
    public void onPlayerPaused() {

    }

    /**
     * Shows the mini player when the layout has one; the result is not needed here.
     */
    @Override
    public void onPlayerPlaying() {
        resumeMiniPlayer();
    }

    @Override
    public void onPlayerPreparing() {
        resumeMiniPlayer();
    }

    @Override
    public void onPlayerSettingsUpdated() {

    }

    /**
     * Runs after the subclass has set its content view, so the mini player is set up and
     * miniPlayer assigned before onResume uses it.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (isMiniPlayerPresent()) {
            showMiniPlayer();
        }
    }

    /**
     * Order matters: the proxy check runs first, then the mini player resumes or hides depending
     * on whether anything is loaded, then the toolbar is refreshed and its shadow hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showProxyBarIfNeeded();

        if (isMiniPlayerPresent()) {
            RfeApplication.getInstance().getSettingsStore().register(playerListener);
            if (RfeApplication.getInstance().getServiceRepo().getCurrentItem() != null) {
                if (resumeMiniPlayer()) {
                    // The surface is refreshed only when the mini player actually resumed.
                    miniPlayer.refreshSurface();
                }
            } else {
                hideMiniPlayer();
            }
        }

        refreshToolbar();

        View toolbarShadow = findViewById(R.id.toolbar_shadow);
        if (toolbarShadow != null) {
            toolbarShadow.setVisibility(View.GONE);
        }


    }

    @Override
    public void onUpdatedOngoing() {

    }

    /**
     * Reports every user interaction to the analytics Tracker.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Tracker.userInteracted();
    }

    /**
     * Default true; onCreate reads it only to decide whether to lock orientation.
     */
    public boolean shouldSetLocale() {
        return true;
    }

    /**
     * Besides hiding the offline bar, it reconnects the push manager only when the proxy
     * preference is on.
     */
    public void onNetworkRestored() {
        dismissOfflineBar();
        if (AppPreferences.isProxyEnabled()) {
            RfeApplication.getInstance().getPushManager().connect();
        }
    }

    public void onNetworkLost() {
        showOfflineBar();
    }

    /**
     * Uses commit, which throws if called after the activity has saved its state.
     */
    protected void dismissDialog() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag("DIALOG");
        if (prev != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(prev).commit();
        }
    }

    /**
     * Hook called from proxyReceiver with the proxy-enabled flag; empty here.
     */
    protected void onProxyStatusChanged(boolean isEnabled) {

    }

    /**
     * Opens the article without its interactive page.
     */
    public void openArticle3(Article article) {
        openArticleWithOptions(article, false);
    }

    /**
     * Video articles that have a video go to the player; video articles without one fall through
     * to the article screen.
     */
    public void openArticleWithOptions(Article article, boolean openInteractivePage) {
        if (article.isVideo() && article.getArticleVideo() != null) {
            playMediaFromStart(article.getArticleVideo());
        } else {
            article.isNativeArticle();
            startActivity(SimpleFragmentActivity.createArticleIntent(this, article, openInteractivePage));
        }

    }

    /**
     * Passes fullscreen false, so a new start uses the item's saved progress as its position.
     */
    public void playMediaFromStart(Media item) {
        playMedia2(item, false);
    }
}
