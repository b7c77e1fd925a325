/*
 * Pushes data items to the Wearable Data Layer and deletes them, using one GoogleApiClient per
 * instance whose connection starts in the constructor. send and flush each start a new thread that
 * reconnects with a blocking call if the client is not connected. They then issue an asynchronous
 * Data API request whose result is only logged. The connection callbacks also only log.
 */
package org.pritetix.wear.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

public class WearDataApiManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "RFE App Wear service";

    private final  GoogleApiClient mGoogleApiClient;

    public WearDataApiManager(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        mGoogleApiClient.connect();
    }

    private void deleteAllDataItems() {
        Log.d(TAG, "Deleting all dataItems");

        // Lists the data items visible to this client and issues one delete per item URI; each
        // result is only logged, and nothing waits for the deletes to finish.
        Wearable.DataApi.getDataItems(mGoogleApiClient).
                setResultCallback(dataItems -> {
                        for (DataItem item : dataItems) {
                            Wearable.DataApi.deleteDataItems(mGoogleApiClient, item.getUri()).setResultCallback(
                                    result -> Log.d(TAG, "DataApi item: " + item.getUri() + " delete result: " + result.getStatus()));
                        }
                });

    }

    public void flush() {
        Log.d(TAG, "Wear DataApi layer flush called !");
        // blockingConnect must not run on the main thread, so the check and the reconnect happen
        // on a new thread.
        new Thread(() -> {
            if (!mGoogleApiClient.isConnected()) {
                Log.d(TAG, "Reconnecting GoogleApiClient for DataLayer API");
                mGoogleApiClient.blockingConnect();
            }
            // Checked again because blockingConnect can return without a connection; in that case
            // nothing is deleted and the failure is only logged.
            if (mGoogleApiClient.isConnected()) {
                deleteAllDataItems();
            }
            else {
                Log.d(TAG, "Unable to delete DataItems from DataApi layer ~ GoogleApiClient is disconnected !");
            }
        }).start();

    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "Connected to Google Api Service");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended: " + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed: " + connectionResult);
    }

    public void send(PutDataMapRequest request) {
        new Thread(() -> {
            if (!mGoogleApiClient.isConnected()) {
                Log.d(TAG, "Reconnecting GoogleApiClient for DataLayer API");
                mGoogleApiClient.blockingConnect();
            }
            if (mGoogleApiClient.isConnected()) {
                // Adds the current time to the caller's request so each put differs from the item
                // already stored at that path, and receivers see a change even when the rest of
                // the payload repeats.
                request.getDataMap().putLong("timestamp", System.currentTimeMillis());
                Wearable.DataApi.putDataItem(mGoogleApiClient, request.asPutDataRequest()).setResultCallback(
                        result -> Log.d(TAG, "DataApi layer put result: " + result.getStatus()));
            } else {
                Log.d(TAG, "Unable to put parsed DataItems into DataApi layer ~ GoogleApiClient is disconnected !");
            }
        }).start();
    }

}
