package com.zalvatra.screenmonitor;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import cn.bmob.v3.Bmob;
import unnamed.AppDependencies;

/**
 * The application: holds the process-wide context and the "already unlocked in this process" flag,
 * opens the account service, and sets the lock going again whenever the app comes to the
 * foreground (from the launcher or back from the background).
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String BMOB_APP_ID = "screen_monitor";
    private static App instance;
    private static boolean sdkReady;
    private int startedActivities;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Bmob.initialize(this, BMOB_APP_ID);
        registerActivityLifecycleCallbacks(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onScreenOff();
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /** The screen-off action of the safe settings: 0 nothing, 1 lock again, 2 also go home. */
    private void onScreenOff() {
        int action = PrefsUtils.getInt("screen_off_action", 1);
        if (action != 0) {
            PrefsUtils.putBoolean("unlock", true);
        }
        if (action == 2) {
            AppHelper.goHome(this);
        }
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The application-level component: what the activity and fragment components take from it. */
    public static AppDependencies getAppComponent() {
        return new AppDependencies(instance);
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

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            PrefsUtils.putBoolean("unlock", true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
