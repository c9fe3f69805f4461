package com.zalvatra.screenmonitor;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the process-wide context and the "already unlocked in this process" flag.
 */
public class App extends Application {
    private static App instance;
    private static boolean sdkReady;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    public static boolean getSdkReady() {
        return sdkReady;
    }

    public static void setSdkReady(boolean ready) {
        sdkReady = ready;
    }
}
