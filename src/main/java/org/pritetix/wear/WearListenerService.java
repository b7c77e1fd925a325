/*
 * Receives messages from a paired watch, marks the watch as connected in FeatureFlags, and
 * dispatches on the message path. Bookmark and open-article requests go to ArticleAction with the
 * ids from the payload. Top-stories and primary-service requests go to WearDataProvider, gated by
 * the wear feature flag. Unknown paths are ignored.
 */
package org.pritetix.wear;

import app.log.Logger;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;


import org.pritetix.utils.FeatureFlags;
import org.pritetix.wear.data.WearDataProvider;
import org.pritetix.wear.data.WearDataProviderBase;

public class WearListenerService extends WearableListenerService {

	private static final String TAG = "RFE App Wear service";

	// The payload is "<articleId>-<serviceId>"
	private void prepareAction(byte[] dataOn, ArticleAction.Action action) {
		if (dataOn == null) {
			Logger.debug("Empty data");
			return;
		}
		// Decoded with the platform default charset. "123-45" splits into article 123 and service
		// 45. "123", "123-" (split drops trailing empty strings) and "1-2-3" all fail the length
		// check.
		final String data = new String(dataOn);
		final String[] params = data.split("-");
		if (params.length != 2) {
			Logger.debug("Wrong data");
			return;
		}
		final ArticleAction a = new ArticleAction(WearListenerService.this, action);
		a.execute(params[0], params[1]);
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		Logger.debug("onMessageReceived: %s", messageEvent.toString());
		FeatureFlags.setWearConnected(true);
		byte[] dataOn = messageEvent.getData();
		switch (messageEvent.getPath()) {
			case "/saveToBookmark":
				Logger.debug("onMessageReceived - path to bookmark");
				prepareAction(dataOn, ArticleAction.Action.SAVE_BOOKMARK);
				break;
			case "/openArticle":
				Logger.debug("onMessageReceived - path open article");
				prepareAction(dataOn, ArticleAction.Action.OPEN_ARTICLE);
				break;
			case "/requestTopStories": {
				Logger.debug("onMessageReceived - path top stories");
				WearDataProviderBase dataProvider = new WearDataProvider();
				if (FeatureFlags.isWearEnabled()) {
					dataProvider.provide(WearListenerService.this);
				} else {
					// With wear disabled, prepareError is called instead, whereas the
					// primary-service path below does nothing when disabled.
					dataProvider.prepareError(WearListenerService.this);
				}
			} break;
			case "/requestPrimaryService": {
				Logger.debug("onMessageReceived - path primary service");
				WearDataProviderBase dataProvider = new WearDataProvider();
				if (FeatureFlags.isWearEnabled()) {
					dataProvider.providePrimaryService(WearListenerService.this);
				}
			} break;
		}
	}
}
