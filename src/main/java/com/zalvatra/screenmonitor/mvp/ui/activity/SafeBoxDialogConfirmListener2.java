/*
 * Holds one safe box screen and sends every dialog button click, with the dialog and the button
 * index, to that screen's confirm handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxDialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxDialogConfirmListener2(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onSafeBoxDialogConfirm(dialogInterface, i);
    }
}
