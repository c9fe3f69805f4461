package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button callback that forwards both the dialog and the pressed button index to the
 * activity.
 */
public final class SafeBoxDialogClickListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxDialogClickListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(dialog, which);
    }
}
