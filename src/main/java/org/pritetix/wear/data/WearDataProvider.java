/*
 * Wraps each payload in a PutDataMapRequest at a fixed path and sends it through a new
 * WearDataApiManager per call. The payload is the language settings, the top-story list or an
 * error key. canProvide reports whether the wear feature flag is on.
 */
package org.pritetix.wear.data;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.ArrayList;

import org.pritetix.model.entity.Language;
import org.pritetix.utils.FeatureFlags;

public class WearDataProvider extends WearDataProviderBase {

    public static boolean canProvide() {
        return FeatureFlags.isWearEnabled();
    }

    public WearDataProvider() {
        super();
    }

    @Override
    public void send(Context context, Language language) {
        final PutDataMapRequest request = PutDataMapRequest.create("/sendPrimaryService");
        // The language direction and the service locale travel together in one item under this
        // path.
        request.getDataMap().putBoolean("WearApp.KEY_LANGUAGE_RTL", language.isRtl());
        request.getDataMap().putString("WearApp.KEY_LOCALE", language.getServiceIsoLocale());

        new WearDataApiManager(context).send(request);
    }

    @Override
    protected void send(Context context, ArrayList<DataMap> list) {
        final PutDataMapRequest request = PutDataMapRequest.create("/sendTopStories");
        request.getDataMap().putDataMapArrayList("WearApp.KEY_TOP_STORIES", list);

        new WearDataApiManager(context).send(request);
    }

    @Override
    protected void send(Context context, String errorKey) {
        final PutDataMapRequest request = PutDataMapRequest.create("/errorTopStories");
        // The key is one of the two error strings chosen in prepareError.
        request.getDataMap().putString("WearApp.KEY_TOP_STORIES_ERROR", errorKey);

        new WearDataApiManager(context).send(request);
    }
}
