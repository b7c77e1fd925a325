/*
 * Stand-in for the Chartbeat Android SDK (analytics, a vendor jar that no registry serves): keeps
 * the view being tracked with its sections and authors, and writes each call to the device log
 * instead of sending it to Chartbeat. Only the members the app calls. See README, "Stand-ins".
 */
package com.chartbeat.androidsdk;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public final class Tracker {
    private static final String TAG = "Chartbeat";

    private static String accountId;
    private static String domain;
    private static String viewId;
    private static String sections;
    private static List<String> authors = Collections.emptyList();

    private Tracker() {
    }

    public static void setupTracker(String account, String siteDomain, Context context) {
        accountId = account;
        domain = siteDomain;
        Log.d(TAG, "setup " + accountId + " " + domain);
    }

    public static void stopTracker() {
        viewId = null;
        Log.d(TAG, "stop");
    }

    public static void trackView(Context context, String id, String title) {
        viewId = id;
        Log.d(TAG, "view " + id + " (" + title + ") sections=" + sections + " authors=" + authors);
    }

    public static void userLeftView(String id) {
        if (id != null && id.equals(viewId)) viewId = null;
        Log.d(TAG, "left " + id);
    }

    public static void userInteracted() {
        Log.v(TAG, "interaction on " + viewId);
    }

    public static void setAuthors(String author) {
        authors = author == null ? Collections.<String>emptyList() : Collections.singletonList(author);
    }

    public static void setAuthors(List<String> authorList) {
        authors = authorList == null ? Collections.<String>emptyList() : authorList;
    }

    public static void setSections(String sectionList) {
        sections = sectionList;
    }
}
