/*
 * Stand-in for the Samsung accessory SDK: the phone-side agent service. Accepting a peer's request
 * opens a socket of the agent's socket class to that peer and reports it through
 * onServiceConnectionResponse. See README, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import android.app.Service;

import java.lang.reflect.Constructor;

public abstract class SAAgent extends Service {
    private final Class<? extends SASocket> socketClass;

    /**
     * Nothing in this stub ever calls onFindPeerAgentsResponse, onAuthenticationResponse or
     * onServiceConnectionRequested. In the SDK, the accessory framework delivers these callbacks.
     */
    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.socketClass = socketClass;
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peerAgent) {
        try {
            Constructor<? extends SASocket> constructor = socketClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            SASocket socket = constructor.newInstance();
            socket.connect(peerAgent);
            onServiceConnectionResponse(peerAgent, socket, 0);
        } catch (ReflectiveOperationException e) {
            onError(peerAgent, e.toString(), 1);
        }
    }

    protected abstract void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result);

    protected abstract void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error);

    protected abstract void onServiceConnectionRequested(SAPeerAgent peerAgent);

    protected abstract void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result);

    protected void onError(SAPeerAgent peerAgent, String message, int errorCode) {
    }
}
