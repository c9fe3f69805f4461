/*
 * Dialog button callback that passes the dialog and the pressed button index unchanged to
 * onConfirmClick on the SafeBoxActivity given at construction.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxConfirmClickListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxConfirmClickListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onConfirmClick(dialog, which);
    }
}
