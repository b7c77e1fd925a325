/*
 * Runs one content upload as queued background work and mirrors its progress in a single
 * notification. createUploadIntent packs the fields into extras and enqueueUpload queues them as
 * job 150. onCreate posts an indeterminate notification, and onHandleWork starts
 * UploadRepository.upload with this service as progress listener. It then blocks on a latch until
 * the success or error callback has updated the notification. Every update reuses the same tag and
 * id, so each one replaces the previous notification.
 */
package org.pritetix.service;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.JobIntentService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.pritetix.en.R;
import org.pritetix.model.entity.upload.UploadResponse;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.repository.UploadRepository;
import org.pritetix.utils.AppContextHolder;



public class UploadService extends JobIntentService implements UploadRepository.UploadListener {

	/**
	 * Volatile because it is written on the work thread and read by callers on other threads.
	 */
	private static volatile boolean uploadRunning;

	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

	/**
	 * These extra keys must match the ones read in onHandleWork.
	 */
	public static Intent createUploadIntent(Context context, Uri uri, String title, String description, String userName, String contact) {
		return new Intent(context, UploadService.class)
				.putExtra("EXTRA_FILE_URI", uri)
				.putExtra("EXTRA_TITLE", title)
				.putExtra("EXTRA_DESCRIPTION", description)
				.putExtra("EXTRA_USER_NAME", userName)
				.putExtra("EXTRA_CONTACT", contact);
	}

	public static void enqueueUpload(Context context, Intent intent) {
		JobIntentService.enqueueWork(context, UploadService.class, 150, intent);
	}

	/**
	 * True only while onHandleWork is processing an upload.
	 */
	public static boolean isUploadRunning(Context context) {
		return uploadRunning;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("uploading started");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder =
				new NotificationCompat.Builder(this, NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString())
						.setContentTitle(AppContextHolder.getString(R.string.upload_content_notification_title))
						.setContentText(AppContextHolder.getString(R.string.upload_content_notification_in_progress))
						.setSmallIcon(R.drawable.ic_notification)
						.setProgress(0, 0, true)
						.setOngoing(false);

		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.build());
	}

	private void onUploadSuccess(UploadResponse stringVoid) throws Throwable {
		Logger.debug("Uploading finished");
		notificationBuilder
				.setContentText(AppContextHolder.getString(R.string.upload_content_notification_complete))
				.setContentInfo("")
				.setOngoing(false)
				.setProgress(0, 0, false);
		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.build());
		stopSelf();
	}

	private void onUploadError(Throwable throwable) throws Throwable {
		Logger.error(throwable, "Uploading error");
		String title = AppContextHolder.getString(R.string.upload_content_notification_error);
		notificationBuilder
				.setContentText(title)
				.setContentInfo("")
				.setOngoing(false)
				.setProgress(0, 0, false);

		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.build());
		stopSelf();
	}

	@Override
	public void onProgress(int progress) {
		Logger.debug("uploading " + progress + "%");
		notificationBuilder
				.setContentText(AppContextHolder.getString(R.string.upload_content_notification_in_progress))
				.setContentInfo(progress + "%")
				.setOngoing(false)
				.setProgress(100, progress, false);

		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.build());
	}

	@Override
	protected void onHandleWork(Intent intent) {
		Uri uri = intent.getParcelableExtra("EXTRA_FILE_URI");
		String description = intent.getStringExtra("EXTRA_DESCRIPTION");
		String contact = intent.getStringExtra("EXTRA_CONTACT");
		String username = intent.getStringExtra("EXTRA_USER_NAME");
		String title = intent.getStringExtra("EXTRA_TITLE");

		// Set before the upload starts and cleared in the finally block, so it is true only for
		// the span of this call.
		uploadRunning = true;
		CountDownLatch finished = new CountDownLatch(1);
		try {
			UploadRepository
					.upload(this, uri, title, description, username, contact)
					.r(1, TimeUnit.SECONDS)
					.subscribe(response -> {
						try {
							onUploadSuccess(response);
						} finally {
							// Counting down in finally releases the waiting work thread even if
							// the handler throws.
							finished.countDown();
						}
					}, throwable -> {
						try {
							onUploadError(throwable);
						} finally {
							finished.countDown();
						}
					});
			// There is no timeout: the work thread waits here until one callback runs or the
			// thread is interrupted, so the job stays active for the whole upload.
			finished.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the finally block still clears uploadRunning.
			Thread.currentThread().interrupt();
		} finally {
			uploadRunning = false;
		}
	}
}
