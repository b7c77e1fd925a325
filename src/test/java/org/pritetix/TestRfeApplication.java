package org.pritetix;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

/**
 * Robolectric starts this (its "Test" + application name rule) in place of RfeApplication: Robolectric
 * installs no content providers, so WorkManager is initialised here, before the app's own onCreate, as
 * the manifest's androidx.startup provider does on a device. Work runs synchronously in tests.
 */
public class TestRfeApplication extends RfeApplication {
    @Override
    public void onCreate() {
        WorkManagerImpl.setDelegate(null); // each test gets a new application, and a new WorkManager
        WorkManager.initialize(this, new Configuration.Builder().setExecutor(Runnable::run).build());
        super.onCreate();
    }
}
