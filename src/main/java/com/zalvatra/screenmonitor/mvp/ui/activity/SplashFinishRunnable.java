/*
 * Runnable that calls the static SplashActivity.finishSplash with the activity captured at
 * construction.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

public final class SplashFinishRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The method is static, so the activity goes in as an argument rather than as the
        // receiver.
        SplashActivity.finishSplash(activity);
    }
}
