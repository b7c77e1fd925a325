/*
 * Answers the watch app's Play services calls inside Robolectric from static in-memory state: a
 * data layer of items keyed by Uri, a table of asset bytes, a list of sent messages and a
 * phoneConnected flag. Tests call putFromPhone to store an item and get back the single change
 * event, which they hand to the listener service. The app's clients, built through ShadowBuilder,
 * connect on the main looper, and ShadowWearable points Wearable's data, node and message API
 * fields at the inner Data, Nodes and Messages classes, which all read and write the same static
 * state. That state outlives a test, so reset must run before each one.
 */
package org.pritetix.wear;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for Google Play services on the watch (the host that play-services-wearable talks to),
 * which Robolectric has not. Two Robolectric shadows put it in place: every GoogleApiClient connects to
 * it, and the Wearable data, node and message APIs answer from it. One phone node is connected; the
 * data items the phone puts stay in the data layer with their assets (read back through getFdForAsset),
 * and the messages sent to it are kept in order.
 */
public final class PlayServicesStandIn {

    /**
     * Node id of the only node: it is the authority given to every stored item's Uri and the id
     * that Nodes reports.
     */
    public static final String PHONE = "phone";

    /** The messages the watch sent to the phone, as "path payload" (payload in UTF-8, "" for none). */
    public static final List<String> MESSAGES = new CopyOnWriteArrayList<>();

    /**
     * Insertion-ordered, so getDataItems lists items in the order they were first put. Putting the
     * same path again replaces the item in place rather than adding a second one.
     */
    private static final Map<Uri, DataItem> DATA_LAYER = new LinkedHashMap<>();
    /** The bytes of the assets in the data layer, by asset id. */
    private static final Map<String, byte[]> ASSETS = new HashMap<>();

    private PlayServicesStandIn() {
    }

    /**
     * Clears all static state and reconnects the phone. Asset ids restart at asset-0, because they
     * are counted from the size of ASSETS.
     */
    public static void reset() {
        phoneConnected = true;
        MESSAGES.clear();
        DATA_LAYER.clear();
        ASSETS.clear();
    }

    /** Whether the phone is connected to the watch (a test may set false; reset makes it true). */
    public static volatile boolean phoneConnected = true;

    /**
     * The phone puts a data item, as its WearDataProvider does: it stays in the data layer (under the
     * phone's node), and the returned change is what Play services hands to the watch's listener service.
     */
    public static DataEventBuffer putFromPhone(final PutDataRequest request) {
        // Each asset key of the request is mapped to a new id. Ids count every asset stored since
        // reset, so the first put's single asset gets asset-0 and the next put's gets asset-1.
        final Map<String, DataItemAsset> assets = new HashMap<>();
        for (Map.Entry<String, Asset> asset : request.getAssets().entrySet()) {
            final String id = "asset-" + ASSETS.size();
            ASSETS.put(id, asset.getValue().zza()); // zza(): the bytes of an asset made with createFromBytes
            assets.put(asset.getKey(), new DataItemAsset() {
                @Override public String getId() { return id; }
                @Override public String getDataItemKey() { return asset.getKey(); }
                @Override public DataItemAsset freeze() { return this; }
                @Override public boolean isDataValid() { return true; }
            });
        }
        // The request's Uri gets the phone's id as its authority, so an item put at
        // /sendTopStories is stored as coming from node phone, and a later put to the same path
        // overwrites it.
        final Item item = new Item(request.getUri().buildUpon().authority(PHONE).build(), request.getData(), assets);
        DATA_LAYER.put(item.getUri(), item);
        // Only getCount and iterator answer here, each giving the one TYPE_CHANGED event for the
        // stored item. The empty holder only satisfies the buffer's constructor.
        return new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Iterator<DataEvent> iterator() {
                return Collections.<DataEvent>singletonList(new DataEvent() {
                    @Override public int getType() { return TYPE_CHANGED; }
                    @Override public DataItem getDataItem() { return item; }
                    @Override public DataEvent freeze() { return this; }
                    @Override public boolean isDataValid() { return true; }
                }).iterator();
            }
        };
    }

    /** Connects every client at once (on its looper, as Play services does) to this stand-in. */
    @Implements(GoogleApiClient.Builder.class)
    public static class ShadowBuilder {
        /**
         * The builder being shadowed; it is returned from addConnectionCallbacks so that calls can
         * keep chaining.
         */
        @RealObject private GoogleApiClient.Builder realBuilder;
        private final List<GoogleApiClient.ConnectionCallbacks> mCallbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(final GoogleApiClient.ConnectionCallbacks listener) {
            // Only connection callbacks are kept, because build below passes nothing else on to
            // the Client.
            mCallbacks.add(listener);
            return realBuilder;
        }

        @Implementation
        protected GoogleApiClient build() {
            // Each build makes a new Client from the callbacks gathered so far.
            return new Client(mCallbacks);
        }
    }

    /** Puts this stand-in's data, node and message APIs in the place of the Wearable ones. */
    @Implements(Wearable.class)
    public static class ShadowWearable {
        @Implementation
        protected static void __staticInitializer__() {
            // Runs Wearable's real static initializer first, so its other static fields are set,
            // and only then replaces the three API fields.
            Shadow.directInitialize(Wearable.class);
            set("DataApi", new Data());
            set("NodeApi", new Nodes());
            set("MessageApi", new Messages());
        }

        private static void set(final String name, final Object api) {
            try {
                // getField finds only public fields; a missing or unsettable field stops the run
                // with an IllegalStateException.
                final Field field = Wearable.class.getField(name);
                field.setAccessible(true);
                field.set(null, api);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> mCallbacks;
        private volatile boolean mConnected;

        Client(final List<ConnectionCallbacks> callbacks) {
            // Copies the list, so callbacks added to the builder later do not reach this client.
            mCallbacks = new ArrayList<>(callbacks);
        }

        @Override public void connect() {
            // onConnected never runs inside connect itself, only when the main looper is idled, so
            // a caller sees isConnected return false until then.
            new Handler(Looper.getMainLooper()).post(() -> {
                mConnected = true;
                for (ConnectionCallbacks callbacks : mCallbacks) callbacks.onConnected((Bundle) null);
            });
        }
        /**
         * Connects at once without calling any callbacks.
         */
        @Override public ConnectionResult blockingConnect() { mConnected = true; return ConnectionResult.RESULT_SUCCESS; }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { return blockingConnect(); }
        @Override public void disconnect() { mConnected = false; }
        /**
         * Reconnecting clears the flag and posts a fresh round of onConnected calls.
         */
        @Override public void reconnect() { disconnect(); connect(); }
        @Override public boolean isConnected() { return mConnected; }
        @Override public boolean isConnecting() { return false; }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return ConnectionResult.RESULT_SUCCESS; }
        @Override public boolean hasConnectedApi(Api<?> api) { return mConnected; }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS); }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { mCallbacks.add(callbacks); }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { mCallbacks.remove(callbacks); }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return mCallbacks.contains(callbacks); }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
        @Override public void stopAutoManage(FragmentActivity activity) { }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
    }

    private static final class Item implements DataItem {
        private final Uri mUri;
        /**
         * Not final, because setData replaces the bytes on this same item.
         */
        private byte[] mData;
        private final Map<String, DataItemAsset> mAssets;

        Item(final Uri uri, final byte[] data, final Map<String, DataItemAsset> assets) {
            mUri = uri;
            mData = data;
            mAssets = assets;
        }

        @Override public Uri getUri() { return mUri; }
        @Override public byte[] getData() { return mData; }
        @Override public Map<String, DataItemAsset> getAssets() { return mAssets; }
        @Override public DataItem setData(byte[] data) { mData = data; return this; }
        /**
         * freeze returns the live item, so a frozen item still sees later setData calls.
         */
        @Override public DataItem freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }

    private static final class Nodes implements NodeApi {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(final GoogleApiClient client) {
            // A new phone node object is made on every call, always with the id phone.
            final Node phone = new Node() {
                @Override public String getId() { return PHONE; }
                @Override public String getDisplayName() { return "Phone"; }
                @Override public boolean isNearby() { return true; }
            };
            return PendingResults.immediatePendingResult(new GetConnectedNodesResult() {
                @Override public List<Node> getNodes() {
                    // The flag is read when getNodes is called, not when the request was made. The
                    // status is success even when the list is empty.
                    return phoneConnected ? Collections.singletonList(phone) : Collections.emptyList();
                }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        @Override
        public PendingResult<GetLocalNodeResult> getLocalNode(final GoogleApiClient client) {
            // This call and the other throwing methods below fail the test at once instead of
            // quietly returning nothing.
            throw new UnsupportedOperationException();
        }
    }

    private static final class Messages implements MessageApi {
        @Override
        public PendingResult<SendMessageResult> sendMessage(final GoogleApiClient client, final String nodeId,
                                                            final String path, final byte[] data) {
            // The node id is not checked and no connection is required. Null data gives an empty
            // payload, so a send to /requestTopStories is recorded as "/requestTopStories ".
            MESSAGES.add(path + " " + (data == null ? "" : new String(data, StandardCharsets.UTF_8)));
            // The request id is the list size after the add, so the first send after reset gets 1.
            final int requestId = MESSAGES.size();
            return PendingResults.immediatePendingResult(new SendMessageResult() {
                @Override public int getRequestId() { return requestId; }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
            });
        }

        @Override public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) { throw new UnsupportedOperationException(); }
    }

    private static final class Data implements DataApi {
        @Override
        public PendingResult<DataItemBuffer> getDataItems(final GoogleApiClient client) {
            // Takes a snapshot of the current items, so puts after this call do not change what
            // the returned buffer iterates.
            final List<DataItem> items = new ArrayList<>(DATA_LAYER.values());
            return PendingResults.immediatePendingResult(new DataItemBuffer(DataHolder.empty(0)) {
                @Override public int getCount() { return items.size(); }
                @Override public Iterator<DataItem> iterator() { return items.iterator(); }
            });
        }

        /**
         * Only the unfiltered getDataItems and getFdForAsset give answers; the other data calls
         * throw.
         */
        @Override public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<DeleteDataItemsResult> deleteDataItems(GoogleApiClient client, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        /** Hands the asset's bytes back as a file descriptor, as Play services does (a file of its own). */
        @Override
        public PendingResult<GetFdForAssetResult> getFdForAsset(final GoogleApiClient client, final Asset asset) {
            final ParcelFileDescriptor fd;
            try {
                final File file = File.createTempFile("asset", null);
                file.deleteOnExit();
                // The asset's digest is the key into ASSETS, so the id assigned in putFromPhone
                // must come back as the digest. Each call writes a new temporary file, which is
                // removed when the JVM exits.
                Files.write(file.toPath(), ASSETS.get(asset.getDigest()));
                // Opened read-only. getInputStream closes the descriptor when its stream is
                // closed, while release leaves it open.
                fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return PendingResults.immediatePendingResult(new GetFdForAssetResult() {
                @Override public ParcelFileDescriptor getFd() { return fd; }
                @Override public InputStream getInputStream() { return new ParcelFileDescriptor.AutoCloseInputStream(fd); }
                @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
                @Override public void release() { }
            });
        }

        /**
         * Rebuilds an Asset with the stored asset id as its digest, so both overloads read the
         * same bytes.
         */
        @Override public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, DataItemAsset asset) { return getFdForAsset(client, Asset.createFromRef(asset.getId())); }
        @Override public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener, Uri uri, int filter) { throw new UnsupportedOperationException(); }
        @Override public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) { throw new UnsupportedOperationException(); }
    }
}
