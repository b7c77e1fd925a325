package org.pritetix.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.g_2;
import androidx.core.app.j;
import androidx.core.app.p;

import java.util.concurrent.TimeUnit;

import org.pritetix.en.R;
import org.pritetix.model.entity.upload.UploadResponse;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.repository.UploadRepository;
import org.pritetix.utils.ResourceUtils;

import c.a.a.a.b_2;

import g.a.a_2;

/**
 * Runs one upload. It shows a single notification, tagged with the upload channel name and id 1,
 * that each stage replaces.
 */
public class UploadService extends p implements UploadRepository.UploadListener {

	private NotificationManager notificationManager;
	private j.e_2 notificationBuilder;

	/**
	 * These extra keys must match the ones read in h.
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
		// 150 is this service's work id and must differ from OnClearFromRecentService's 50.
		g_2.e(context, UploadService.class, 150, intent);
	}

	/**
	 * True only if a service PendingIntent with request code 0 and a matching intent already
	 * exists. FLAG_NO_CREATE never creates one.
	 */
	public static boolean isUploadRunning(Context context) {
		return PendingIntent.getService(context, 0, new Intent(context, UploadService.class),
				PendingIntent.FLAG_NO_CREATE) != null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		a_2.a("uploading started");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Later updates reuse this builder, so each update sets its text and progress again rather
		// than relying on earlier values.
		notificationBuilder =
				new j.e_2(this, NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString())
						.u(ResourceUtils.getString(R.string.upload_content_notification_title))
						.t(ResourceUtils.getString(R.string.upload_content_notification_in_progress))
						.M(R.drawable.ic_notification)
						.K(0, 0, true)
						.H(false);

		// The same tag and id are used for every notify call, so each call replaces the previous
		// notification.
		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.c());
	}

	/**
	 * The final notification is posted before the service stops.
	 */
	private void onUploadSuccess(UploadResponse stringVoid) throws Throwable {
		a_2.a("Uploading finished");
		notificationBuilder
				.t(ResourceUtils.getString(R.string.upload_content_notification_complete))
				.r("")
				.H(false)
				.K(0, 0, false);
		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.c());
		stopSelf();
	}

	private void onUploadError(Throwable throwable) throws Throwable {
		a_2.f(b_2.c(throwable), "Uploading error");
		String title = ResourceUtils.getString(R.string.upload_content_notification_error);
		notificationBuilder
				.t(title)
				.r("")
				.H(false)
				.K(0, 0, false);

		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.c());
		stopSelf();
	}

	/**
	 * progress is read as a percentage out of 100. For example, 42 shows as "42%".
	 */
	@Override
	public void onProgress(int progress) {
		a_2.a("uploading " + progress + "%");
		notificationBuilder
				.t(ResourceUtils.getString(R.string.upload_content_notification_in_progress))
				.r(progress + "%")
				.H(false)
				.K(100, progress, false);

		notificationManager.notify(NotificationChannelSetup.UPLOAD_CONTENT_CHANNEL.toString(), 1, notificationBuilder.c());
	}

	/**
	 * Missing extras come back null and are passed to the upload as they are.
	 */
	@Override
	protected void h(Intent intent) {
		Uri uri = intent.getParcelableExtra("EXTRA_FILE_URI");
		String description = intent.getStringExtra("EXTRA_DESCRIPTION");
		String contact = intent.getStringExtra("EXTRA_CONTACT");
		String username = intent.getStringExtra("EXTRA_USER_NAME");
		String title = intent.getStringExtra("EXTRA_TITLE");

		UploadRepository
				.upload(this, uri, title, description, username, contact)
				.r(1, TimeUnit.SECONDS)
				.subscribe(this::onUploadSuccess, this::onUploadError);
	}
}
