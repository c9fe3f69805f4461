/*
 * Holds one safe box screen and sends each dialog button click, with the dialog and the clicked
 * button's index, to that screen's cancel handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxDialogCancelListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxDialogCancelListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onSafeBoxDialogCancel(dialogInterface, i);
    }
}
