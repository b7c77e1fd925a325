package org.pritetix.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.g_2;
import androidx.core.app.p;

import org.pritetix.RfeApplication;

import g.a.a_2;

public class OnClearFromRecentService extends p {

	public static void startWork(Context context) {
		// 50 is this service's work id. UploadService uses 150, and the two must stay different.
		g_2.e(context, OnClearFromRecentService.class, 50, new Intent());
	}

	@Override
	protected void h(Intent intent) {
		a_2.a("Service Started");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		a_2.a("Service Destroyed");
	}

	/**
	 * When the task is swiped away, application resources are released and this service stops
	 * before the superclass runs.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		a_2.d("END");
		RfeApplication.getInstance().release();
		stopSelf();
		super.onTaskRemoved(rootIntent);
	}
}
