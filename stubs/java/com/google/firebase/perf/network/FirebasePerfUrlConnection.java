/*
 * Stand-in for Firebase Performance Monitoring (not served by Maven Central): there is no
 * performance backend to report to, so instrument hands the connection back unchanged.
 * See README, "Stand-ins".
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
