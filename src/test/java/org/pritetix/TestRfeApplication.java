/*
 * Application used by the tests. Before RfeApplication.onCreate runs, it points ApiClient at a
 * StubServer shared by the whole run and installs a WorkManager whose executor runs work on the
 * calling thread. The server is created once under a class lock and is not closed here, so every
 * later application instance reuses its URL.
 */
package org.pritetix;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.pritetix.api.ApiClient;
import org.pritetix.stub.StubServer;

/**
 * Robolectric starts this (its "Test" + application name rule) in place of RfeApplication. Before the app's
 * own onCreate it points the app at the stand-in server (one per test run; the app loads its live feed as it
 * starts, and no test may reach the hosts the code names), and initialises WorkManager, as the manifest's
 * androidx.startup provider does on a device (Robolectric installs no content providers). Work runs
 * synchronously in tests.
 */
public class TestRfeApplication extends RfeApplication {
    private static StubServer server;

    @Override
    public void onCreate() {
        // The class lock makes the lazy start happen once even if application instances are
        // created concurrently.
        synchronized (TestRfeApplication.class) {
            if (server == null) {
                try {
                    server = StubServer.start();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.resetClient();
        WorkManagerImpl.setDelegate(null); // each test gets a new application, and a new WorkManager
        // Runnable::run as the executor makes enqueued work execute in the caller's thread, before
        // enqueue returns.
        WorkManager.initialize(this, new Configuration.Builder().setExecutor(Runnable::run).build());
        // super.onCreate comes last so that the app's startup loads already see the server URL and
        // the WorkManager.
        super.onCreate();
    }
}
