/*
 * Tracks whether it has been started and turns every start, refresh or restart into one connect
 * call, which queues the finish broadcast with the current proxy state. The proxy choice itself
 * lives in AppPreferences; setProxyConnection stores it and restarts so listeners hear about it.
 */
package org.pritetix.push;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.Proxy;

import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.proxy.ProxyConnection;

/**
 * Despite its name, manages the app's proxy connection: follows the user's proxy setting and
 * announces the end of each connection attempt with the local broadcast
 * "proxy-connecting-finished" (extra "proxy-enabled") that the screens listen for. No proxy
 * tunnel can be had in this build, so an attempt always ends on the direct connection.
 */
public class PushManager {

    private final Context context;
    private boolean initialized;

    public PushManager(Context context) {
        this.context = context;
    }

    public void start() {
        initialized = true;
        // Sets the flag before connecting, so a listener that calls isInitialized on the broadcast
        // already sees true.
        connect();
    }

    public void stop() {
        initialized = false;
    }

    /** A connection attempt: without a tunnel it ends at once on the direct connection. */
    public void connect() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("proxy-connecting-finished").putExtra("proxy-enabled", isProxyActive()));
    }

    /** Synchronises with the current setting; starts first when not started yet. */
    public void refresh() {
        if (initialized) {
            connect();
        } else {
            start();
        }
    }

    public void restartProxy() {
        stop();
        start();
    }

    public void setProxyConnection(ProxyConnection proxyConnection) {
        AppPreferences.setProxyConnection(proxyConnection);
        // Stores first, then restarts, so the broadcast goes out after the new setting is in
        // place.
        restartProxy();
    }

    public boolean isEnabled() {
        // Reports the user's choice, not the connection: it can be true while isProxyActive is
        // false.
        return AppPreferences.getProxyConnection() != ProxyConnection.OFF;
    }

    public Proxy getProxy() {
        return Proxy.NO_PROXY;
    }

    public boolean isProxyActive() {
        // getProxy always returns Proxy.NO_PROXY, so this is always false and so is the broadcast
        // extra.
        return getProxy() != Proxy.NO_PROXY;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Attempts end synchronously, so none is ever under way when asked. */
    public boolean isStarting() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }
}
