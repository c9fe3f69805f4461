/*
 * Runnable that calls startSplash on the SplashActivity captured at construction.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

public final class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startSplash();
    }
}
