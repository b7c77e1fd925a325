/*
 * Replaces the Google Play services client and the Wearable data layer with Robolectric shadows,
 * for tests that list them in @Config. ShadowBuilder turns every built GoogleApiClient into a
 * Client that reports connected once connect is called. ShadowWearable swaps Wearable.DataApi for
 * Data, whose putDataItem records each request in PUT and succeeds at once. Tests clear PUT before
 * use and read it back through dataMap, which rebuilds the DataMap a receiver of the data item
 * would see.
 */
package org.pritetix.wear;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for Google Play services on the phone, which Robolectric has not: as Robolectric shadows,
 * every GoogleApiClient connects at once, and the data items the app puts through Wearable.DataApi are
 * kept, in order, for the test to read (what the watch would receive).
 */
public final class PhonePlayServices {

    /**
     * Shared by every test in the JVM and filled from whatever thread calls putDataItem. The
     * copy-on-write list lets a test iterate it while puts go on. Nothing in this class clears it.
     */
    public static final List<PutDataRequest> PUT = new CopyOnWriteArrayList<>();

    private PhonePlayServices() {
    }

    /** The data map of a put request, with its assets, as the watch reads the data item. */
    public static DataMap dataMap(PutDataRequest request) {
        // Each of the request's asset keys gets a DataItemAsset whose id and data item key are the
        // key itself, so the rebuilt item lists the same asset keys as the request.
        Map<String, DataItemAsset> assets = new HashMap<>();
        for (String key : request.getAssets().keySet()) {
            assets.put(key, new DataItemAsset() {
                @Override public String getId() { return key; }
                @Override public String getDataItemKey() { return key; }
                @Override public DataItemAsset freeze() { return this; }
                @Override public boolean isDataValid() { return true; }
            });
        }
        // A read-only DataItem over the request's uri, bytes and assets, which
        // DataMapItem.fromDataItem decodes. setData throws because nothing here writes to it.
        return DataMapItem.fromDataItem(new DataItem() {
            @Override public Uri getUri() { return request.getUri(); }
            @Override public byte[] getData() { return request.getData(); }
            @Override public Map<String, DataItemAsset> getAssets() { return assets; }
            @Override public DataItem setData(byte[] data) { throw new UnsupportedOperationException(); }
            @Override public DataItem freeze() { return this; }
            @Override public boolean isDataValid() { return true; }
        }).getDataMap();
    }

    @Implements(GoogleApiClient.Builder.class)
    public static class ShadowBuilder {
        @Implementation
        protected GoogleApiClient build() {
            // Every Builder, whatever APIs were added to it, yields a new Client that starts
            // disconnected.
            return new Client();
        }
    }

    @Implements(Wearable.class)
    public static class ShadowWearable {
        @Implementation
        protected static void __staticInitializer__() {
            // Replaces Wearable's static initializer. Robolectric's directInitialize runs the real
            // one first, and DataApi is then overwritten so every caller of Wearable.DataApi
            // reaches Data.
            Shadow.directInitialize(Wearable.class);
            // A reflection failure becomes an IllegalStateException, so class setup fails instead
            // of going on silently.
            try {
                Field field = Wearable.class.getField("DataApi");
                field.setAccessible(true);
                field.set(null, new Data());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Client extends GoogleApiClient {
        /**
         * Volatile, so a connect made on one thread is seen by isConnected on another.
         */
        private volatile boolean mConnected;

        @Override public void connect() { mConnected = true; }
        /**
         * Connecting always succeeds at once, and the timed form ignores its limit.
         */
        @Override public ConnectionResult blockingConnect() { mConnected = true; return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { return blockingConnect(); }
        @Override public void disconnect() { mConnected = false; }
        @Override public void reconnect() { connect(); }
        @Override public boolean isConnected() { return mConnected; }
        @Override public boolean isConnecting() { return false; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public boolean hasConnectedApi(Api<?> api) { return mConnected; }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS); }
        /**
         * Callbacks and listeners are dropped and never called. Callers learn of the connection
         * only through isConnected and blockingConnect.
         */
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
        @Override public void stopAutoManage(FragmentActivity activity) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }

    private static final class Data implements DataApi {
        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            // The request is recorded before the result is built, so a test that finds it in PUT
            // sees it as already sent.
            PUT.add(request);
            // The result is already complete, with success status and a null data item, so waiting
            // on it returns at once.
            return PendingResults.immediatePendingResult(new DataItemResult() {
                @Override public DataItem getDataItem() { return null; }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        /**
         * Every read, delete, asset and listener call throws, so any use of them by the tested
         * code fails the test.
         */
        @Override public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, DataItemAsset asset) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) { throw new UnsupportedOperationException(); }
    }
}
