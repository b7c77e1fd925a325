/*
 * Answers whether the device's active network offers internet access, and whether that access goes
 * over Wi-Fi. Static methods take any Context, while the instance method uses the RfeApplication
 * given to the constructor. Both routes go through getActiveCapabilities, which yields null when
 * no network is active, and callers report that null as no connection.
 */
package org.pritetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.pritetix.RfeApplication;

public class ConnectivityHelper {
    private RfeApplication application;

    public ConnectivityHelper(RfeApplication application) {
        this.application = application;
    }

    /** No setting of this version switches native reading off. */
    public boolean isNativeReadingDisabled() {
        return false;
    }

    private static NetworkCapabilities getActiveCapabilities(ConnectivityManager manager) {
        Network activeNetwork = manager.getActiveNetwork();

        // getActiveNetwork gives null when there is no active default network, and passing null on
        // lets each caller turn it into false without a second lookup.
        if (activeNetwork == null) {
            return null;
        }

        return manager.getNetworkCapabilities(activeNetwork);
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static boolean hasInternetCapability(ConnectivityManager manager) {
        NetworkCapabilities capabilities = getActiveCapabilities(manager);

        if (capabilities == null) {
            return false;
        }

        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return hasInternetCapability(cm);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = getActiveCapabilities((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (capabilities == null) return false;

        // Wi-Fi transport alone is not enough: the network must also report the internet
        // capability, otherwise the result is false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Runs the same check as isInternetAvailable, but reaches the system service through the
     * stored application instead of a caller's Context.
     */
    public boolean hasInternetConnection() {
        return hasInternetCapability(getConnectivityManager());
    }
}
