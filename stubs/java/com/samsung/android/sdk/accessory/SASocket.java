/*
 * Stand-in for the Samsung accessory SDK: a connection to one peer agent. send() hands the bytes to
 * the peer; the peer's data comes in through onReceive. See README, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {
    private SAPeerAgent peerAgent;
    private boolean connected;

    protected SASocket(String name) {
    }

    void connect(SAPeerAgent peerAgent) {
        this.peerAgent = peerAgent;
        this.connected = true;
        peerAgent.connected(this);
    }

    public SAPeerAgent getConnectedPeerAgent() {
        return peerAgent;
    }

    public boolean isConnected() {
        return connected;
    }

    public void send(int channelId, byte[] data) throws IOException {
        if (!connected) throw new IOException("not connected");
        peerAgent.getReceived().add(data);
    }

    public void close() {
        if (!connected) return;
        connected = false;
        onServiceConnectionLost(513);
    }

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int reason);
}
