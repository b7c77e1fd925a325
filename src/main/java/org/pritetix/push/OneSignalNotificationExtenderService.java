/*
 * For each received OneSignal remote notification, this service only calls the notification's b
 * method with null.
 */
package org.pritetix.push;

import android.content.Context;

import com.onesignal.OneSignal;
import com.onesignal.d1;

public class OneSignalNotificationExtenderService implements OneSignal.d0 {
	@Override
	public void remoteNotificationReceived(Context context, d1 notification) {
		notification.b(null);
	}
}
