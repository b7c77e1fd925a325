/*
 * Background WorkManager job that saves either one media file or every photo of a gallery to disk
 * while keeping a progress notification current. The static builders pack the target path, an id
 * and the URLs into the request's input Data. doWork unpacks them into a queue of DownloadRequest
 * and downloads the head. Each completion at 100 percent removes the head and starts the next, so
 * downloads run one at a time in queue order. An error marks the work failed, deletes the partial
 * file and starts nothing further. Bookmarks are refreshed after a request flagged last finishes
 * and after any error.
 */
package org.pritetix.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.log.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.content.FileDownloader;

import org.pritetix.en.R;
import org.pritetix.model.entity.Gallery;
import org.pritetix.model.entity.Photo;
import org.pritetix.model.entity.base.Media;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.UiUtils;

import ud.BookmarkRefresher;

public class DownloadService extends Worker {

    /**
     * Built once in showStartNotification and then updated in place, so progress, completion and
     * error notices replace one another under the same tag and id.
     */
    private NotificationCompat.Builder notificationBuilder;
    private int notificationId;

    /**
     * The head of the queue is always the download in flight; onDownloadFinished removes it only
     * after it reports 100.
     */
    private final Queue<DownloadRequest> pendingRequests = new LinkedList<>();
    private Disposable disposable;
    /**
     * Set from the download's error callback and read by doWork once the chain returns; volatile
     * keeps the write visible if that callback runs on another thread.
     */
    private volatile boolean failed;
    private NotificationManagerCompat notificationManager;
    private static int totalDownloads;
    /**
     * Incremented when a download starts rather than when it ends, so it is the 1-based position
     * of the current request: the second of three shows 2/3.
     */
    private int completedDownloads;

    private static class DownloadRequest {
        private final String url;
        private final File file;
        /**
         * Marks the request after which bookmarks are refreshed; the two-argument constructor sets
         * it true, which suits a single-file download.
         */
        private final boolean last;

        public DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
            this.last = true;
        }

        public DownloadRequest(String url, File file, boolean last) {
            this.url = url;
            this.file = file;
            this.last = last;
        }

        public String getUrl() {
            return url;
        }

        public File getFile() {
            return file;
        }

        public boolean isLast() {
            return last;
        }
    }

    public DownloadService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static WorkRequest galleryWorkRequest(Gallery gallery, File dir) {
        Data data = buildGalleryData(gallery, dir);
        return buildWorkRequest(data);
    }

    public static WorkRequest mediaWorkRequest(Media media, File file) {
        Data data = buildMediaData(media, file);
        return buildWorkRequest(data);
    }

    private static Data buildGalleryData(Gallery gallery, File dir) {
        Collection<Photo> photos = gallery.getPhotos();
        // The long photo ids go under EXTRA_GALLERY_URLS and the URL strings under
        // EXTRA_GALLERY_IDS; collectRequests reads the same keys, so both sides must change
        // together to keep ids and URLs paired by index.
        return new Data.Builder()
                .putString("EXTRA_FILE", dir.getAbsolutePath())
                .putInt("EXTRA_ID", gallery.getId())
                .putLongArray("EXTRA_GALLERY_URLS", photos.stream().mapToLong(Photo::getId).toArray())
                .putStringArray("EXTRA_GALLERY_IDS", photos.stream().map(Photo::getUrl).toArray(String[]::new))
                .build();
    }

    private static Data buildMediaData(Media media, File dir) {
        // collectRequests uses this path as the target file itself, not as a directory.
        return new Data.Builder()
                .putString("EXTRA_FILE", dir.getAbsolutePath())
                .putInt("EXTRA_ID", media.getId())
                .putString("EXTRA_MEDIA", media.getDownloadUrl())
                .build();
    }

    private static WorkRequest buildWorkRequest(Data data) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadService.class);
        builder.setInputData(data)
                .addTag("DownloadService");
        return builder.build();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger.debug("Downloading started");
        showStartNotification();

        List<DownloadRequest> requests = collectRequests();
        pendingRequests.addAll(requests);
        totalDownloads = requests.size();
        // element() throws on an empty queue, so the input data must produce at least one request.
        // FileDownloader.download runs on the subscribing thread, so every request has finished
        // or failed when this returns.
        startDownload(pendingRequests.element());
        return failed ? ListenableWorker.Result.failure() : ListenableWorker.Result.success();
    }

    private void showStartNotification() {
        // The media or gallery id doubles as the notification id, so downloads of different items
        // keep separate notifications.
        notificationId = getInputData().getInt("EXTRA_ID", 3);
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // The bar starts indeterminate and stays that way until the first progress value arrives.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NotificationChannelSetup.DOWNLOADING_CHANNEL.toString())
                .setContentTitle(AppContextHolder.getString(R.string.offline_download_content_notification_title))
                .setContentText(AppContextHolder.getString(R.string.offline_download_content_notification_in_progress))
                .setSmallIcon(2131231137)
                .setProgress(0, 0, true)
                .setOngoing(false);
        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
    }

    private List<DownloadRequest> collectRequests() {
        List<DownloadRequest> requests = new ArrayList<>();
        String fileDir = getInputData().getString("EXTRA_FILE");
        if (fileDir == null) {
            // Without a target path nothing is queued.
            return requests;
        }
        File rootDir = new File(fileDir);
        String mediaUrl = getInputData().getString("EXTRA_MEDIA");
        // A media URL takes precedence over gallery data: one request, written directly to the
        // EXTRA_FILE path.
        if (mediaUrl != null) {
            requests.add(new DownloadRequest(mediaUrl, rootDir));
            return requests;
        }
        String[] urls = getInputData().getStringArray("EXTRA_GALLERY_IDS");
        long[] ids = getInputData().getLongArray("EXTRA_GALLERY_URLS");

        if (ids != null && urls != null) {
            rootDir.mkdirs();
            // Photos are fetched resized to the longer screen edge, so one image covers both
            // orientations.
            int maxSize = Math.max(UiUtils.getScreenShortEdge(), UiUtils.getScreenLongEdge());

            for (int i = 0; i < ids.length; i++) {
                String resizedUrl = UiUtils.getResizedUrl(urls[i], maxSize, 0);
                // For three photos with ids 11, 12 and 13 this queues root/11, root/12 and
                // root/13, and only the third, where i equals urls.length - 1, is flagged last.
                requests.add(new DownloadRequest(resizedUrl, new File(rootDir, String.valueOf(ids[i])), i == urls.length - 1));
            }
        }
        return requests;
    }

    private void startDownload(final DownloadRequest request) {
        completedDownloads++;
        disposable = FileDownloader.download(request.getUrl(), request.getFile())
                .subscribe(r -> onProgress(request, (Integer) r), e -> onDownloadError(request, (Throwable) e));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Disposing the current subscription stops the transfer in flight when WorkManager stops
        // this work.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void onProgress(DownloadRequest request, Integer r) {
        // A value of 100 counts as completion; anything lower only updates the notification.
        if (r == 100) {
            onDownloadFinished(request.isLast());
        } else {
            updateProgress(r);
        }
    }

    private void onDownloadError(DownloadRequest request, Throwable throwable) {
        showErrorNotification(throwable, request.getFile());
        // No further request is started, so the remaining queue entries are left undone and doWork
        // reports failure.
        failed = true;
    }

    private void onDownloadFinished(boolean lastDownload) {
        Logger.debug("Downloading finished");
        if (lastDownload){
            Logger.debug("Refreshing bookmarks");
            BookmarkRefresher.refresh(getApplicationContext());
        }
        pendingRequests.remove();
        // An empty queue means every request finished; otherwise the new head is started from
        // within this callback.
        if (pendingRequests.size() == 0) {
            notificationBuilder
                    .setContentText(AppContextHolder.getString(R.string.offline_download_content_notification_complete))
                    .setContentInfo("")
                    .setOngoing(false)
                    .setProgress(0, 0, false);
            // The notification is cancelled and posted again under the same tag and id, now
            // showing the completion text and a finished bar.
            notificationManager.cancel(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId);
            notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
        } else {
            startDownload(pendingRequests.element());
        }
    }

    private void updateProgress(Integer r) {
        Logger.debug("Downloading " + r + "%");
        // At 40 percent of the second of three requests, the text ends in "2/3", the info reads
        // "40%" and the bar sits at 40 of 100.
        notificationBuilder
                .setContentText(AppContextHolder.getString(R.string.offline_download_content_notification_in_progress)
                        + " " + completedDownloads + "/" + totalDownloads)
                .setContentInfo(r + "%")
                .setOngoing(false)
                .setProgress(100, r, false);
        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
    }

    private void showErrorNotification(final Throwable throwable, File file) {
        Logger.logError(throwable, "Downloading error");
        // Deletes the partly written file so a failed photo or media file does not stay on disk.
        if (file.exists()) {
            file.delete();
        }
        String message = AppContextHolder.getString(R.string.offline_download_content_notification_error);
        notificationBuilder
                .setContentText(message)
                .setContentInfo("")
                .setOngoing(false)
                .setProgress(0, 0, false);
        notificationManager.notify(NotificationChannelSetup.DOWNLOADING_CHANNEL.toString(), notificationId, notificationBuilder.build());
        // Bookmarks are refreshed here as well, because after an error the refresh tied to the
        // last request is never reached.
        BookmarkRefresher.refresh(getApplicationContext());
    }

}
