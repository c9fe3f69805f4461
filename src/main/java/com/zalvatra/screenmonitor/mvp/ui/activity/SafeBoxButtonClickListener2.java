/*
 * Sends clicks to the safe box screen's button handler, passing a flag fixed at construction ahead
 * of the clicked view. Two listeners built with true and false can therefore share one handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

public final class SafeBoxButtonClickListener2 implements View.OnClickListener {
    public final SafeBoxActivity activity;
    public final boolean enabled;

    public SafeBoxButtonClickListener2(SafeBoxActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        activity.onSafeBoxButtonClick(enabled, view);
    }
}
