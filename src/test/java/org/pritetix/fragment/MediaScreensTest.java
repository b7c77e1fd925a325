/*
 * Robolectric tests that drive the app's audio and video screens, reminders and new-episode checks
 * against a StubServer, from the data it serves through to the notifications and the activities
 * they open. setUp calls MediaTestSupport.start before every test, so each test gets a fresh
 * server, Rx I/O run on the calling thread and empty watch, schedule and bookmark books; tearDown
 * undoes this. Screens are hosted in SimpleFragmentActivity through open, or in HomeActivity
 * through homeTab. Assertions read the texts of the shown views after the main looper has been
 * settled. WorkManager jobs are either run directly with MediaTestSupport.runWork or polled until
 * they finish, and their notifications and content intents are read back through Robolectric
 * shadows.
 */
package org.pritetix.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import io.reactivex.rxjava3.observers.TestObserver;

import app.content.BookKeys;
import app.content.BookmarkRepository;
import app.content.ScheduledMediaStore;
import app.content.PrimaryRegionServices;
import app.content.ShowWatchRepository;
import io.paperdb.Paper;
import app.databinding2.MediaScheduleAudioBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.ScheduledMedia;
import org.pritetix.model.entity.ShowWatch;
import org.pritetix.receiver.ScheduleDismissReceiver;
import org.pritetix.receiver.ShowCheckActionReceiver;
import org.pritetix.utils.NotificationHelper;
import org.pritetix.utils.WorkScheduler;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.stub.StubServer;
import org.pritetix.ShellTesting;
import org.pritetix.RfeApplication;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.viewmodel.ContinueWatchingListViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    /**
     * One server per test: started in setUp and closed in tearDown, so no test sees another's
     * server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaTestSupport.start();
    }

    @After
    public void tearDown() {
        MediaTestSupport.stop(server);
    }

    /**
     * Opens the fragment with empty arguments, for screens that need none.
     */
    private static SimpleFragmentActivity open(Class<?> fragment) {
        return open(fragment, new Bundle());
    }

    private static SimpleFragmentActivity open(Class<?> fragment, Bundle args) {
        // The fragment's class, its arguments, the up arrow and the dark theme all travel in the
        // intent, so SimpleFragmentActivity builds the fragment itself when it is created.
        Intent intent = SimpleFragmentActivity.createBuilder(RuntimeEnvironment.getApplication(), fragment)
                .withArguments(args).withDisplayHomeAsUp(true).withTheme(R.style.AppTheme_DarkTheme).build();
        // setup() takes the activity through create, start and resume, so the fragment's views
        // exist once this returns.
        SimpleFragmentActivity activity = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        // The fragment's data comes from the server's threads, so the looper is settled before the
        // caller reads any view text.
        MediaTestSupport.settle();
        return activity;
    }

    /**
     * The audio schedule: pick the day of an upcoming item, set its reminder (MediaScheduleJob through WorkScheduler),
     * and the reminder's notification fires; it opens HomeActivity with the item.
     */
    @Test
    public void audioScheduleRemindsOfAnUpcomingItem() throws Exception {
        SimpleFragmentActivity activity = open(AudioScheduleFragment.class);
        View root = activity.getWindow().getDecorView();
        // today's schedule: the item that went out 20 minutes ago (yesterday's, in the first 20 minutes after midnight)
        assertEquals(isToday(-20), ShellTesting.shownViewTexts(root).contains("Morning Report: rates and rivers"));
        // The first fragment of the manager is taken to be the hosted screen; the cast fails if
        // any other fragment comes first.
        AudioScheduleFragment fragment = (AudioScheduleFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // the day of "News Bulletin", 100 minutes from the server's start
        Calendar day = Calendar.getInstance();
        // The day is that of a moment 100 minutes ahead, so late in the evening it rolls over: at
        // 23:00 it is 00:40, and the picker moves to tomorrow.
        day.setTimeInMillis(System.currentTimeMillis() + 100 * 60_000L);
        // A click on the empty container opens the date picker dialog fragment tagged
        // "datePicker".
        fragment.getBinding().emptyContainer.performClick();
        // Idling lets the dialog fragment be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // Calendar's months count from zero, as updateDate's do, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        // Confirming the date reloads the list for that day; settling waits until the new rows are
        // bound.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MediaTestSupport.settle();

        RecyclerView list = fragment.getBinding().recyclerView;
        MediaScheduleAudioBinding row = null;
        // Only rows attached to the RecyclerView are scanned, so the item must be on screen; if
        // several rows match, the last one is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object b = DataBindingUtil.getBinding(list.getChildAt(i));
            if (b instanceof MediaScheduleAudioBinding
                    && "News Bulletin".contentEquals(((MediaScheduleAudioBinding) b).titleText.getText())) {
                row = (MediaScheduleAudioBinding) b;
            }
        }
        assertNotNull(row);
        // The play icon of an upcoming row sets its reminder; the toast and the enqueued job are
        // the two signs that it was set.
        row.playIcon.performClick();
        MediaTestSupport.settle();
        assertEquals(activity.getString(R.string.upcoming_media_notif_created), ShadowToast.getTextOfLatestToast());
        // get() blocks until WorkManager's query answers.
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosByTag("MediaScheduleJob").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // The job is run at once rather than after its delay, and must report success.
        assertEquals(ListenableWorker.Result.success(), MediaTestSupport.runWork(activity, work.get(0).getId()));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder's notification is expected to be the only one posted, so it is taken at
        // index 0.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News Bulletin", notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent is the one wrapped in the notification's PendingIntent, which is what a
        // tap would deliver.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();

        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        ScheduledMedia scheduled = open.getParcelableExtra("EXTRA_SCHEDULED_MEDIA");
        // The scheduled item carried by the intent must be the News Bulletin that was picked, id
        // 1104 in the served data.
        assertEquals(1104, scheduled.getId());
    }

    /** A reminder set for an item that starts in three minutes: its work runs while the item is ahead, and notifies. */
    @Test
    public void reminderOfAnItemStartingSoon() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Built from the first audio clip of show 313; only its scheduled time is changed below.
        ScheduledMedia soon = new ScheduledMedia(MediaRepository.getAudioClips2(313).blockingFirst().get(0));
        // Three minutes ahead gives the job a short delay, which the loop below can run past.
        soon.setScheduledAt(new Date(System.currentTimeMillis() + 3 * 60_000L));
        ScheduledMediaStore.saveScheduledMedia(soon).blockingFirst();
        UUID job = WorkScheduler.scheduleMedia(context, soon);
        // WorkManager runs it on its own thread when it is due
        WorkInfo info = null;
        // Each settle advances the looper clock by 20 × 100 ms = 2 s, so 100 rounds cover 200 s of
        // looper time, more than the 180 s delay; the loop stops early once the job is finished.
        for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
            MediaTestSupport.settle();
            info = WorkManager.getInstance(context).getWorkInfoById(job).get();
        }
        WorkManager.getInstance(context).cancelWorkById(job); // work left waiting would outlive the test
        // On failure the message reports the delay the job was still waiting for.
        assertEquals("due in " + info.getInitialDelayMillis() + " ms", WorkInfo.State.SUCCEEDED, info.getState());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("News Bulletin", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * The audio shows list; pull to refresh enqueues ShowCheckScheduleJob, which notifies the new episode of a watched
     * show, and the notification opens the show.
     */
    @Test
    public void refreshingTheShowsChecksWatchedShowsForNewEpisodes() throws Exception {
        Category show = null;
        // Picks show 311 from the served list; show stays null if it is not served.
        for (Category c : MediaRepository.getAudioShowsWithProgramPage().blockingFirst()) {
            if (c.getId() == 311) show = c;
        }
        // watched when only its older episode was out
        Audio older = MediaRepository.getAudioClips2(311).blockingFirst().get(1);
        // Watches are stored under the show's id as a string key in the audio watch book, which
        // setUp emptied.
        Paper.book(BookKeys.getAudioWatchBook()).write("311",
                ShowWatch.createInstance(show, Collections.singletonList(new ShowWatch.MediaInfo(older)), true));

        SimpleFragmentActivity activity = open(AudioShowsFragment.class);
        // The list must hold exactly these two shows, in this order.
        assertEquals(Arrays.asList("Morning Report", "Culture Hour"), ShellTesting.shownViewTexts(activity.getWindow().getDecorView()));
        ((AudioShowsFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // the work runs on WorkManager's own thread
        for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            MediaTestSupport.settle();
        }
        boolean checkedOnce = false;
        for (WorkInfo info : WorkManager.getInstance(activity).getWorkInfosByTag("ShowCheckScheduleJob").get()) {
            // A one-time request has no periodicity info, so this tells the check started by the
            // refresh apart from any periodic one under the same tag.
            checkedOnce |= info.getPeriodicityInfo() == null;
        }
        assertTrue(checkedOnce);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episode", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text joins the show's name and the new episode's title with " - ".
        assertEquals("Morning Report - Morning Report: rates and rivers", notification.extras.getString(Notification.EXTRA_TEXT));
        ShowWatch opened = shadowOf(notification.contentIntent).getSavedIntent().getParcelableExtra("EXTRA_SHOW");
        assertEquals(311, opened.getShow().getId());
        // Onboarding is marked done before HomeActivity is built, as homeTab also does.
        ShellTesting.finishOnboarding();
        // HomeActivity receives the notification's intent and starts the show's detail screen,
        // named in FRAGMENT_CLASS_NAME.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertEquals(AudioShowDetailFragment.class.getName(), shadowOf(home).getNextStartedActivity().getStringExtra("FRAGMENT_CLASS_NAME"));
    }

    /** The show detail's watch menu item stores the show's watch, and a second tap removes it. */
    private static void watchThenUnwatch(SimpleFragmentActivity detail, Category show, boolean audio) {
        // clickMenuItem returns false when the menu has no such item, so the first assert also
        // checks that the menu item is shown.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_set_episodes_check));
        MediaTestSupport.settle();
        assertTrue(ShowWatchRepository.hasWatch(show, audio));
        // The same item toggles: a second tap removes the watch that the first one stored.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_set_episodes_check));
        MediaTestSupport.settle();
        assertFalse(ShowWatchRepository.hasWatch(show, audio));
    }

    /**
     * Linear search by id; returns null when the show is absent, and callers pass that on
     * unchecked.
     */
    private static Category show(int id, List<Category> shows) {
        for (Category c : shows) {
            if (c.getId() == id) return c;
        }
        return null;
    }

    /** An audio show's detail: its episodes by date; watching it stores a watch; an episode is bookmarked. */
    @Test
    @Config(qualifiers = "h800dp") // a phone's height: the show's header leaves the episodes room under it
    public void audioShowDetail() throws Exception {
        Category show = show(311, MediaRepository.getAudioShowsWithProgramPage().blockingFirst());
        SimpleFragmentActivity activity = open(AudioShowDetailFragment.class, AudioShowDetailFragment.createArguments(show));
        List<String> texts = ShellTesting.shownViewTexts(activity.getWindow().getDecorView());
        // containsAll only needs these two episodes among the shown texts, in any order.
        assertTrue(texts.containsAll(Arrays.asList("Morning Report: rates and rivers", "Morning Report: energy talks in Vienna")));

        // setUp emptied the watch books, so the show starts unwatched.
        assertFalse(ShowWatchRepository.hasWatch(show, true));
        watchThenUnwatch(activity, show, true);

        RecyclerView list = ((AudioShowDetailFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getBinding().episodesList;
        EpisodeItemViewHolder episode = null;
        // Stops at the first attached EpisodeItemViewHolder; other view holder types in the list,
        // such as headers, are skipped.
        for (int i = 0; i < list.getChildCount() && episode == null; i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof EpisodeItemViewHolder) {
                episode = (EpisodeItemViewHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        // If no episode row is shown, episode is still null and this throws.
        episode.onBookmarkClick();
        MediaTestSupport.settle();
        // The bookmark is checked for the item bound to the row, not looked up by title.
        assertTrue(BookmarkRepository.isMediaBookmarked(episode.episode.get()));
    }

    /** Whether the moment that many minutes from now falls on today (the served dates are relative to now). */
    private static boolean isToday(int minutes) {
        // Compares only the day of the year, so a shift across midnight gives false: at 00:10,
        // minus 20 minutes is 23:50 of the day before.
        Calendar then = Calendar.getInstance();
        then.add(Calendar.MINUTE, minutes);
        return then.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    private static List<String> texts(android.app.Activity activity) {
        return ShellTesting.shownViewTexts(activity.getWindow().getDecorView());
    }

    /** The video shows list, a video show's episodes and its watch, and today's video schedule. */
    @Test
    public void videoShowsDetailAndSchedule() {
        assertTrue(texts(open(VideoShowsFragment.class, VideoShowsFragment.createArgs("Shows", false)))
                .containsAll(Arrays.asList("Week in Review", "Explainer")));
        Category show = show(321, MediaRepository.getVideoShowsWithProgramPage().blockingFirst());
        SimpleFragmentActivity detail = open(VideoShowDetailFragment.class, VideoShowDetailFragment.createArguments(show));
        assertTrue(texts(detail).containsAll(Arrays.asList("Week in Review", "Festival opening night")));
        // false selects the video watch book, as true selects the audio one for the audio show.
        watchThenUnwatch(detail, show, false);
        // the newest video went out 15 minutes ago: on today's schedule unless that was yesterday
        assertEquals(isToday(-15), texts(open(VideoScheduleFragment.class)).contains("Week in Review"));
    }

    /** "About this show" in AboutShowPageActivity, and the page of an episode that can't be played here. */
    @Test
    public void aboutShowAndUnavailableEpisode() {
        Category show = show(311, MediaRepository.getAudioShowsWithProgramPage().blockingFirst());
        // The arguments come from the fragment's own factory, with true as the audio flag, the
        // value the audio show detail also uses.
        Intent intent = AboutShowPageActivity.builder(RuntimeEnvironment.getApplication(), AboutShowFragment.class)
                .withArguments(AboutShowFragment.newArguments(show, true)).withToolbar(true).build();
        AboutShowPageActivity about = Robolectric.buildActivity(AboutShowPageActivity.class, intent).setup().get();
        MediaTestSupport.settle();
        // The show's description from the server must appear on the page.
        assertTrue(texts(about).contains("The day's main stories in thirty minutes."));

        Audio episode = MediaRepository.getAudioClips2(311).blockingFirst().get(0);
        // The unavailable episode's page shows the episode's title and description.
        assertTrue(texts(open(UnavailableEpisodeFragment.class, UnavailableEpisodeFragment.createArgs(episode)))
                .containsAll(Arrays.asList("Morning Report: rates and rivers", "The central bank decision and the low Danube.")));
    }

    /** Dismissing a reminder cancels its work and forgets it. */
    @Test
    public void dismissingAReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScheduledMedia scheduled = new ScheduledMedia(MediaRepository.getAudioClips2(313).blockingFirst().get(0));
        // The job id is stored on the item before it is saved, so the receiver can find the work
        // to cancel from the item alone.
        scheduled.setJobId(WorkScheduler.scheduleMedia(context, scheduled));
        ScheduledMediaStore.saveScheduledMedia(scheduled).blockingFirst();

        // The receiver is called directly with the item in the "media" extra, as a broadcast from
        // the notification's dismiss action would deliver it.
        new ScheduleDismissReceiver().onReceive(context, new Intent("dismissed").putExtra("media", scheduled));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfoById(scheduled.getJobId()).get().getState());
        // An empty result means the stored item was removed along with its work.
        assertTrue(ScheduledMediaStore.loadScheduledMedia(scheduled.getId()).blockingFirst().isEmpty());
    }

    /** "Uncheck" from a new-episode notification clears that notification. */
    @Test
    public void uncheckingAShowFromItsNotification() {
        Context context = RuntimeEnvironment.getApplication();
        Category show = show(311, MediaRepository.getAudioShowsWithProgramPage().blockingFirst());
        Audio episode = MediaRepository.getAudioClips2(311).blockingFirst().get(0);
        ShowWatch watch = ShowWatch.createInstance(show, Collections.singletonList(new ShowWatch.MediaInfo(episode)), true);
        // Posts exactly one notification for the watch, as the size assert checks.
        NotificationHelper.notifyNewEpisodes(watch);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        // The notification id is derived from the same watch, so the receiver clears the
        // notification that was just posted.
        new ShowCheckActionReceiver().onReceive(context, new Intent("uncheck").putExtra("show", watch)
                .putExtra("notificationId", NotificationHelper.getShowNotificationId(watch)));
        assertEquals(0, shadowOf(manager).size());
    }

    private static HomeActivity homeTab(int tab) {
        ShellTesting.finishOnboarding();
        // A plain ACTION_MAIN launch, without the extras that a notification's intent would carry.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(tab);
        return home;
    }

    /**
     * Linear search of the served videos by id; null when the id is absent.
     */
    private static org.pritetix.model.entity.Video video(int id) {
        for (org.pritetix.model.entity.Video v : MediaRepository.getVideoClips2().blockingFirst()) {
            if (v.getId() == id) return v;
        }
        return null;
    }

    /**
     * The Video tab of the home shell: the shows, continue watching and saved media from the server (no video is on
     * air in the served data); a show opens its detail, the "All shows" header the list of shows.
     */
    @Test
    public void videoTabShowsServedMedia() throws Exception {
        // A quarter of the video watched puts it under "Continue watching"; the other video is
        // bookmarked.
        MediaRepository.saveMediaProgress(video(1202), 0.25f).blockingFirst();
        BookmarkRepository.saveMediaBookmark(video(1201)).blockingFirst();
        HomeActivity home = homeTab(R.id.bottommbar_menu_video);
        View root = home.findViewById(R.id.container);
        // Settles the looper until the continued video's title is shown, meaning the tab has been
        // filled from the server.
        ShellTesting.settleUntil(() -> ShellTesting.shownTexts(root).contains("Why the Danube is running dry"));
        // A copy is kept because the texts shown before scrolling may be recycled out of view
        // afterwards.
        List<String> shown = new java.util.ArrayList<>(ShellTesting.shownTexts(root));

        // The shows row is told apart from the tab's other lists by its CategoryPagerAdapter.
        RecyclerView shows = (RecyclerView) ShellTesting.find(root, v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() instanceof app.adapters.CategoryPagerAdapter);
        ShellTesting.clickable(shows.getChildAt(0)).performClick();
        // getNextStartedActivity consumes the intent, so the next check sees only what the header
        // tap starts.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoShowDetailFragment.class.getName(), detail.getStringExtra("FRAGMENT_CLASS_NAME"));

        ShellTesting.tapText(home, "All shows");
        Intent showList = ShellTesting.nextStarted(home);
        assertEquals(VideoShowsFragment.class.getName(), showList.getStringExtra("FRAGMENT_CLASS_NAME"));

        // the saved media lie below the phone's fold: the tab's list scrolled to its end
        RecyclerView tab = (RecyclerView) ShellTesting.find(root, v -> v instanceof RecyclerView);
        // Scrolling to the last position brings the lower sections into view.
        tab.scrollToPosition(tab.getAdapter().getItemCount() - 1);
        ShellTesting.settle();
        // Texts from before and after the scroll are combined, so the assert covers the whole tab.
        shown.addAll(ShellTesting.shownTexts(root));
        assertTrue(shown.containsAll(Arrays.asList("All shows", "Week in Review",
                "Continue watching", "Why the Danube is running dry", "Bookmarked", "Festival opening night (1:35)")));
    }

    /**
     * Switches the application to another service, then reloads its data from the server for that
     * service.
     */
    private static void useService(int id) {
        RfeApplication.getInstance().applyService(PrimaryRegionServices.findServiceByIdOrNull(id));
        RfeApplication.getInstance().getSyncManager().loadData();
    }

    /**
     * The Audio tab (shown by service 86): the item on air and the shows from the server; a show card opens the
     * show's detail, and its heart watches the show.
     */
    @Test
    public void audioTabShowsServedMedia() throws Exception {
        // The try/finally switches back to service 8 even when an assert fails, so later tests run
        // under service 8.
        useService(86);
        try {
            HomeActivity home = homeTab(R.id.bottommbar_menu_audio);
            View root = home.findViewById(R.id.container);
            // settleUntil's result is asserted, so the test fails if the on-air item and the shows
            // never appear.
            assertTrue(ShellTesting.settleUntil(() -> ShellTesting.shownTexts(root).containsAll(Arrays.asList(
                    "Listen live", "Сутрешен блок: новият бюджет", "All shows", "Сутрешен блок"))));

            View card = ((RecyclerView) ShellTesting.find(root, v -> v instanceof RecyclerView
                    && ((RecyclerView) v).getAdapter() instanceof app.adapters.CategoryPagerAdapter)).getChildAt(0);
            ShellTesting.clickable(card).performClick();
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals(AudioShowDetailFragment.class.getName(), detail.getStringExtra("FRAGMENT_CLASS_NAME"));
            // The show is read from the detail's arguments, so the watch check uses the same show
            // that the card opened.
            Category show = detail.getBundleExtra("FRAGMENT_ARGS").getParcelable(org.pritetix.viewmodel.AudioShowDetailViewModel.ARG_SHOW);

            // The heart is the card's only clickable ImageView.
            ShellTesting.find(card, v -> v instanceof android.widget.ImageView && v.hasOnClickListeners()).performClick(); // the heart
            MediaTestSupport.settle();
            assertTrue(ShowWatchRepository.hasWatch(show, true));
        } finally {
            useService(8);
        }
    }

    /** ContinueWatchingFragment (as the media tabs open it) shows a row for each unfinished item, with its title. */
    @Test
    public void continueWatchingListsUnfinishedMedia() throws Exception {
        // A progress of 0.25 on this 30-minute episode shows as 7:30 / 30:00 in its row.
        MediaRepository.saveMediaProgress(MediaRepository.getAudioClips2(311).blockingFirst().get(0), 0.25f).blockingFirst();
        SimpleFragmentActivity activity = open(ContinueWatchingFragment.class, ContinueWatchingListViewModel.newBundle(ItemFilter.AUDIO, true));
        assertTrue(texts(activity).containsAll(Arrays.asList("Morning Report", "Morning Report: rates and rivers", " (7:30 / 30:00) ")));
    }

    /** The reminder's notification opened: HomeActivity plays the scheduled item and opens the player. */
    @Test
    public void openedReminderPlaysTheScheduledItem() throws Exception {
        // one of the served items (5 hours ago, 100 minutes ahead) is on today's schedule at any time of day
        // a recent item is matched with its live stream on the main thread: wait while the looper runs
        TestObserver<List<Audio>> schedule = MediaRepository.getTodayAudioSchedule().test();
        // Waits until the schedule's observable has emitted at least one list.
        assertTrue(ShellTesting.settleUntil(() -> !schedule.values().isEmpty()));
        // The first item of the first emitted list becomes the scheduled item.
        Audio item = schedule.values().get(0).get(0);
        ScheduledMedia scheduled = new ScheduledMedia(item);
        // The device is set online before HomeActivity is built with the scheduled item's intent.
        ShellTesting.setOnline(true);
        ShellTesting.finishOnboarding();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createScheduledMediaIntent(RuntimeEnvironment.getApplication(), scheduled)).setup().get();
        // Waits until HomeActivity has started some activity, then checks that it is the player.
        assertTrue(ShellTesting.settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals(org.pritetix.activity.MediaPlayerActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The item being played must be the scheduled one, compared by id.
        assertEquals(item.getId(), ((Audio) RfeApplication.getInstance().getServiceRepo().getCurrentItem()).getId());
    }
}
