package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

/**
 * Routes a dialog button press to SafeBoxActivity.onSafeBoxDialogClick, passing the dialog and
 * button index unchanged.
 */
public final class SafeBoxDialogClickListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxDialogClickListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onSafeBoxDialogClick(dialog, which);
    }
}
