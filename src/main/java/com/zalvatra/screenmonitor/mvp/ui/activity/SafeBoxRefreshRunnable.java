/*
 * Wraps a call to refreshState on the SafeBoxActivity it was built with, so the refresh can run as
 * a Runnable.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

public final class SafeBoxRefreshRunnable implements Runnable {
    public final SafeBoxActivity activity;

    public SafeBoxRefreshRunnable(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshState();
    }
}
