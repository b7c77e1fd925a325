package org.pritetix.push;

import androidx.core.content.ContextCompat;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;

import androidx.core.app.j;



import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.u;

import org.pritetix.activity.HomeActivity;
import org.pritetix.en.R;
import org.pritetix.misc.PushSettings;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.FcmRegistrationResponse;
import org.pritetix.notification.ArticleNotificationBuilder;
import org.pritetix.notification.NotificationChannelSetup;
import org.pritetix.repository.PushRegistrationRepository;
import org.pritetix.repository.ServiceRepository;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.FeatureFlags;
import org.pritetix.wear.WearIntentService;

public class RfeFcmListenerService extends FirebaseMessagingService {

	/**
	 * Only id is used; title and url are not. When id is present it must parse as an int, and the
	 * parses at the top are not caught. With id, tapping opens the article and a bookmark action
	 * is added. Without id, the home screen opens.
	 */
	public static void showArticleNotification(Context context, String id, String title, String url) {
		Intent notificationIntent;
		j.i extender = null;
		if (id != null) {
			Article article = new Article(Integer.parseInt(id), ServiceRepository.getCurrentService().getServiceId(), UiUtils.getArticleHtmlUrl(Integer.parseInt(id),
					ServiceRepository.getCurrentService()));
			notificationIntent = HomeActivity.createArticleIntent(context.getApplicationContext(), article);

			// A 1x1 bitmap filled with the accent colour, passed to the extender below.
			Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(ContextCompat.getColor(context, R.color.colorAccent));

			extender = new j.i()
					.b(new j.a_2.a_3(R.drawable.ic_bookmark_white_24dp,
							context.getResources().getString(R.string.watch_article_detail_button_save_for_later),
							createBookmarkPendingIntent(context, Integer.parseInt(id), ServiceRepository.getCurrentService().getServiceId())).a())
					.e(bitmap);
		} else {
			notificationIntent = HomeActivity.createHomeIntent(context.getApplicationContext());
		}

		// A distinct request code per article keeps each article's PendingIntent separate, because
		// FLAG_UPDATE_CURRENT would otherwise overwrite the extras of an earlier one. A null or
		// non-numeric id uses 0.
		int requestId = 0;
		if (id != null) {
			try {
				requestId = Integer.parseInt(id);
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), requestId, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		ArticleNotificationBuilder notificationBuilder = new ArticleNotificationBuilder(NotificationChannelSetup.ARTICLE_CHANNEL)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(AppContextHolder.getString(R.string.app_name))
				.setContentText(title)
				.setAutoCancel(true)
				.setContentIntent(contentIntent);

		if (extender != null) {
			notificationBuilder.extend(extender);
		}
		// High priority and vibration apply only when push is enabled. When delivery is only
		// forced, the notification is shown with default settings.
		if (isNotificationEnabled()) {
			notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
			notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is taken from the first eight digits of the article id
		int notificationId = 0;
		if (id != null) {
			// An id shorter than eight characters throws here and keeps id 0. For example,
			// "123456789" gives 12345678. Eight digits always fit in an int. Ids sharing their
			// first eight digits replace each other's notification.
			try {
				notificationId = Integer.parseInt(id.substring(0, 8));
			} catch (Exception e) {
				Logger.error(e);
			}
		}

		notificationManager.notify(notificationId, notificationBuilder.build());
	}

	public static boolean isNotificationEnabled() {
		return PushSettings.getInstance().isEnabled();
	}

	/**
	 * Using the article id as the request code gives each article's bookmark action its own
	 * PendingIntent.
	 */
	public static PendingIntent createBookmarkPendingIntent(Context context, final int articleId, final int serviceId) {
		return PendingIntent.getService(context.getApplicationContext(),
				articleId,
				WearIntentService.createActionBookmark(context, articleId, serviceId),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Missing data keys come through as null, and a null id leads to the home-screen notification.
	 */
	public static void handleMessage(Context context, u message) {
		String id = message.getData().get("id");
		String title = message.getData().get("title");
		String url = message.getData().get("url");
		Logger.debug("Received FCM message: id: " + id + ";  title: " + title + "; url: " + url);
		showArticleNotification(context, id, title, url);
	}

	/**
	 * The message is dropped unless push is forced or enabled.
	 */
	@Override
	public void p(u message) {
		if (FeatureFlags.isPushForced() || isNotificationEnabled()) {
			handleMessage(this, message);
		}
	}

	@Override
	public void r(String refreshedToken) {
		registerToken(refreshedToken);
	}

	/**
	 * The token is saved before registering, so it is kept even if registration fails. Only a
	 * Success status marks the service registered. Other statuses change nothing, and an error
	 * marks the registration as failed.
	 */
	private void registerToken(String token) {
		Logger.debug("Sending FCM register");
		PushRegistrationRepository.saveToken(token);

		PushRegistrationRepository.register(ServiceRepository.getCurrentService().getServiceCode(), ServiceRepository.getCurrentService().getServiceGcmCode())
				.k0(io.reactivex.y.g.a_2.b())
				.subscribe(response -> {
					Logger.debug("Registration FCM : " + response + ", service: " + ServiceRepository.getCurrentService().getRegionName());

					if (response.getStatus() == FcmRegistrationResponse.Status.Success)
						PushRegistrationRepository.markRegistered(ServiceRepository.getCurrentService());

				}, e -> {
					Logger.error(ErrorFormatter.format(e));
					Logger.debug("Registration FCM failed!! , service: " + ServiceRepository.getCurrentService().getRegionName());
					PushRegistrationRepository.markRegistrationFailed(ServiceRepository.getCurrentService());
				});
	}
}
