/*
 * Forwards a dialog button click to onSafeBoxDialogAction on the SafeBoxActivity given at
 * construction, passing the dialog and the clicked button index unchanged.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxDialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Receiver for every click this listener sees; it is fixed once and never replaced.
     */
    public final SafeBoxActivity activity;

    public SafeBoxDialogActionListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onSafeBoxDialogAction(dialog, which);
    }
}
