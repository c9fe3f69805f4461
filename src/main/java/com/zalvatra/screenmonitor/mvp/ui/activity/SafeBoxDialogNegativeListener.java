/*
 * Holds one safe box screen and sends each dialog button click, with the dialog and the clicked
 * button's index, to that screen's negative handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxDialogNegativeListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxDialogNegativeListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onSafeBoxDialogNegative(dialogInterface, i);
    }
}
