/*
 * Sends a Wearable message to every connected node from a new thread, because the node lookup and
 * each send block on await. An optional OnResult listener is told the outcome on its activity's UI
 * thread. It gets onFailed when no node is connected, and for each node either onCompleted or
 * onFailed, depending on that send's status. The three-argument overload passes no listener, so
 * its results are only logged.
 */
package org.pritetix.wear;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

public class WearMessanger {

    private static final String TAG = "RFE Wear";

    /**
     * getActivity is called from the worker thread every time a result is reported, and the
     * callbacks are posted to that activity's UI thread.
     */
    public interface OnResult {

        Activity getActivity();

        void onCompleted();

        void onFailed();

    }

    public static void sendMessage(@NonNull final GoogleApiClient googleApiClient,
                                   @NonNull final String messagePath,
                                   @Nullable final byte[] payload) {

        sendMessage(googleApiClient, messagePath, payload, null);

    }

    public static void sendMessage(@NonNull final GoogleApiClient googleApiClient,
                                   @NonNull final String messagePath,
                                   @Nullable final byte[] payload,
                                   @Nullable final OnResult onResultListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();
                // With no nodes, onFailed is posted once, the loop below runs zero times, and no
                // onCompleted follows.
                if (nodes.getNodes().isEmpty()) {
                    Log.d(TAG, "Failed to send message ~ cannot find Node");
                    if (onResultListener != null) {

                        onResultListener.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                onResultListener.onFailed();

                            }
                        });
                    }
                }
                // Example: with two nodes where the first send succeeds and the second fails, the
                // listener receives onCompleted and then onFailed.
                for (Node node : nodes.getNodes()) {

                    Log.d(TAG, "Sending message with path: " + messagePath);

                    // The payload may be null, as requestNewTopStories passes.
                    final MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleApiClient, node.getId(), messagePath, payload).await();
                    if (result.getStatus().isSuccess()) {

                        Log.d(TAG, "Message send to: " + node.getDisplayName());
                        if (onResultListener != null) {

                            onResultListener.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    onResultListener.onCompleted();

                                }
                            });
                        }

                    } else {

                        Log.d(TAG, "Failed to send message");
                        if (onResultListener != null) {

                            onResultListener.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    onResultListener.onFailed();

                                }
                            });
                        }
                    }

                }
            }
        }).start();

    }

}
