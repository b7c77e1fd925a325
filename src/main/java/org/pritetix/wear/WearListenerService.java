package org.pritetix.wear;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import g.a.a_2;

import org.pritetix.utils.FeatureFlags;
import org.pritetix.wear.data.WearDataProvider;
import org.pritetix.wear.data.WearDataProviderBase;

public class WearListenerService extends WearableListenerService {

	private static final String TAG = "RFE App Wear service";

	// The payload is "<articleId>-<serviceId>"
	private void prepareAction(byte[] dataOn, ArticleAction.Action action) {
		// A null payload is logged and ignored.
		if (dataOn == null) {
			a_2.a("Empty data");
			return;
		}
		final String data = new String(dataOn);
		// The payload must split into exactly two parts. For example, "123-45" gives article 123
		// and service 45. Any other count is logged and ignored.
		final String[] params = data.split("-");
		if (params.length != 2) {
			a_2.a("Wrong data");
			return;
		}
		final ArticleAction a = new ArticleAction(WearListenerService.this, action);
		a.execute(params[0], params[1]);
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		a_2.a("onMessageReceived: %s", messageEvent.toString());
		// Any message, including one with an unknown path, marks the wearable as connected.
		FeatureFlags.setWearConnected(true);
		byte[] dataOn = messageEvent.getData();
		// Unknown paths are ignored after the flag is set.
		switch (messageEvent.getPath()) {
			case "/saveToBookmark":
				a_2.a("onMessageReceived - path to bookmark");
				prepareAction(dataOn, ArticleAction.Action.SAVE_BOOKMARK);
				break;
			case "/openArticle":
				a_2.a("onMessageReceived - path open article");
				prepareAction(dataOn, ArticleAction.Action.OPEN_ARTICLE);
				break;
			case "/requestTopStories": {
				a_2.a("onMessageReceived - path top stories");
				WearDataProviderBase dataProvider = new WearDataProvider();
				// When wear is disabled, a top-stories request gets an error reply, but a
				// primary-service request gets no reply.
				if (FeatureFlags.isWearEnabled()) {
					dataProvider.provide(WearListenerService.this);
				} else {
					dataProvider.prepareError(WearListenerService.this);
				}
			} break;
			case "/requestPrimaryService": {
				a_2.a("onMessageReceived - path primary service");
				WearDataProviderBase dataProvider = new WearDataProvider();
				if (FeatureFlags.isWearEnabled()) {
					dataProvider.providePrimaryService(WearListenerService.this);
				}
			} break;
		}
	}
}
