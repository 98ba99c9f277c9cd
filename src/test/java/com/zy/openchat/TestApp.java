package com.zy.openchat;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * The app as the tests start it: on a phone the manifest's androidx.startup provider initializes WorkManager before
 * App.onCreate runs; Robolectric creates no content providers, so this does that one step, then runs App as it is.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Runs before super.onCreate, so WorkManager is already set up when App.onCreate runs, as
        // on a phone.
        WorkManager.initialize(this, new Configuration.Builder().build());
        super.onCreate();
    }
}
