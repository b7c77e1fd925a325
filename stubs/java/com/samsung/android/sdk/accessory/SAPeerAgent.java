/*
 * Stand-in for the Samsung accessory SDK: the watch-side peer of a connection. What a socket sends
 * to it is kept, in order, as the peer's received messages; what the peer sends reaches the socket's
 * onReceive. See README, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SAPeerAgent {
    private final String appName;
    private final String peerId;
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    private SASocket socket;

    public SAPeerAgent(String appName, String peerId) {
        this.appName = appName;
        this.peerId = peerId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPeerId() {
        return peerId;
    }

    void connected(SASocket socket) {
        this.socket = socket;
    }

    /** The watch sends data on a channel of its connection (nothing happens before one is accepted). */
    public void send(int channelId, byte[] data) {
        if (socket != null && socket.isConnected()) socket.onReceive(channelId, data);
    }

    /**
     * getReceived, send and the public constructor exist only in this stub. The SDK gives out peer
     * agents through its framework callbacks.
     */
    public List<byte[]> getReceived() {
        return received;
    }
}
