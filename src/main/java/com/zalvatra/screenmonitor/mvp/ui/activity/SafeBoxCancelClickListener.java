/*
 * Dialog button callback that passes the dialog and the pressed button index unchanged to
 * onCancelClick on the SafeBoxActivity given at construction.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxCancelClickListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxCancelClickListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onCancelClick(dialog, which);
    }
}
