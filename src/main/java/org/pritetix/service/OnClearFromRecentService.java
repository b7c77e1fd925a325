/*
 * This service is enqueued as job 50 and only logs its start. When the app's task is removed from
 * recents, onTaskRemoved calls RfeApplication.release and then stops the service.
 */
package org.pritetix.service;

import app.log.Logger;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.pritetix.RfeApplication;


public class OnClearFromRecentService extends JobIntentService {

	public static void startWork(Context context) {
		JobIntentService.enqueueWork(context, OnClearFromRecentService.class, 50, new Intent());
	}

	@Override
	protected void onHandleWork(Intent intent) {
		Logger.debug("Service Started");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("Service Destroyed");
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Logger.debug("END");
		RfeApplication.getInstance().release();
		stopSelf();
		super.onTaskRemoved(rootIntent);
	}
}
