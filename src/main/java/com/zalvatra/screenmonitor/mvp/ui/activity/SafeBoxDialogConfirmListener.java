/*
 * Routes a dialog click to onDialogConfirm on the SafeBoxActivity captured at construction,
 * handing over the dialog and button index exactly as received.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxDialogConfirmListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxDialogConfirmListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirm(dialog, which);
    }
}
