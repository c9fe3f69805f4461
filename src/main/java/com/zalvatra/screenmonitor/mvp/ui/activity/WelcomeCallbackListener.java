/*
 * Notifier callback that, when fired, calls onWelcomeCallback on the WelcomeActivityN captured at
 * construction.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import unnamed.Notifier;

public final class WelcomeCallbackListener implements Notifier.Callback {
    public final WelcomeActivityN activity;

    public WelcomeCallbackListener(WelcomeActivityN activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback() {
        activity.onWelcomeCallback();
    }
}
