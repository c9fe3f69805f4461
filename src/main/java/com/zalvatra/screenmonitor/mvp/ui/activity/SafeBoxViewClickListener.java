/*
 * Forwards a view click to onViewClick on the SafeBoxActivity captured at construction, passing
 * the clicked view along.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

public final class SafeBoxViewClickListener implements View.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxViewClickListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
