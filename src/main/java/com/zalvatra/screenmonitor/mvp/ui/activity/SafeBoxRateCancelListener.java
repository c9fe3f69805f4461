/*
 * Holds one safe box screen and sends each dialog button click, with the dialog and the button
 * index, to that screen's rate cancel handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxRateCancelListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxRateCancelListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onRateCancelClick(dialogInterface, i);
    }
}
