/*
 * A background service that receives Wearable Data Layer changes and forwards top-story content
 * and error items as DataItemChangedEvent posts on the default EventBus, where MobileDataProvider
 * receives them. It also keeps its own GoogleApiClient connected for its lifetime, and its
 * connection callbacks only log.
 */
package org.pritetix.wear;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import org.greenrobot.eventbus.EventBus;
import org.pritetix.wear.event.DataItemChangedEvent;

public class MobileListenerService extends WearableListenerService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "RFE Wear service";

    /**
     * Built and connected in onCreate, and disconnected in onDestroy only if it is still
     * connected.
     */
    @NonNull private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate() {

        super.onCreate();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {

        if (mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();

        super.onDestroy();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {

        Log.d(TAG, "onDataChanged: " + dataEvents.toString());

        // Changed items are routed by URI path, and any other path is ignored. Deletions are only
        // logged and post no event.
        for (DataEvent event : dataEvents) {

            switch (event.getType()) {

                case DataEvent.TYPE_CHANGED:

                    DataItem dataItem = event.getDataItem();
                    switch (dataItem.getUri().getPath()) {

                        case "/sendTopStories":

                            Log.d(TAG, "onDataChanged - path top stories");
                            // The DataMap is extracted here, so subscribers receive only the map,
                            // tagged CONTENT.
                            EventBus.getDefault().post(new DataItemChangedEvent(DataMapItem.fromDataItem(dataItem).getDataMap(), DataItemChangedEvent.Type.CONTENT));

                            break;

                        case "/errorTopStories":

                            Log.d(TAG, "onDataChanged - path top stories error");
                            // The error item's map is posted tagged ERROR, which the provider
                            // passes to showTopStoriesError.
                            EventBus.getDefault().post(new DataItemChangedEvent(DataMapItem.fromDataItem(dataItem).getDataMap(), DataItemChangedEvent.Type.ERROR));

                            break;
                    }

                    break;

                case DataEvent.TYPE_DELETED:

                    Log.d(TAG, "DataApi was flushed by handheld application");

                    break;
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        Log.d(TAG, "Connected to Google Api Service");

    }

    @Override
    public void onConnectionSuspended(int i) {

        Log.d(TAG, "onConnectionSuspended: " + i);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Log.d(TAG, "onConnectionFailed: " + connectionResult);

    }
}
