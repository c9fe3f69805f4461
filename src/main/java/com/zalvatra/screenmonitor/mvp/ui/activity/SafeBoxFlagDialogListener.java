/*
 * Routes a dialog click to onSafeBoxFlagDialog on the captured SafeBoxActivity, putting a boolean
 * fixed at construction ahead of the dialog and button index.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxFlagDialogListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;
    /**
     * Set once, so every click through this listener delivers the same value; a different flag
     * needs a new listener.
     */
    public final boolean flag;

    public SafeBoxFlagDialogListener(SafeBoxActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onSafeBoxFlagDialog(flag, dialog, which);
    }
}
