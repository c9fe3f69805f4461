/*
 * Runnable that, when run, hands the exception captured at construction to showSplashError on the
 * captured SplashActivity.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

public final class SplashErrorRunnable implements Runnable {
    public final SplashActivity activity;
    public final Exception e;

    public SplashErrorRunnable(SplashActivity activity, Exception e) {
        this.activity = activity;
        this.e = e;
    }

    @Override
    public final void run() {
        activity.showSplashError(e);
    }
}
