/*
 * Runnable that calls onWelcomeDelay on the WelcomeActivityN captured at construction when it is
 * run.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

public final class WelcomeDelayRunnable implements Runnable {
    public final WelcomeActivityN activity;

    public WelcomeDelayRunnable(WelcomeActivityN activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onWelcomeDelay();
    }
}
