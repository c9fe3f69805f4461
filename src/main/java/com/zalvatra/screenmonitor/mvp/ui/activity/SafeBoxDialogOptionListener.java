/*
 * Sends dialog clicks to the safe box screen's option handler, passing a flag fixed at
 * construction before the dialog and the button index. Building one listener with true and one
 * with false lets a single handler serve both choices.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxDialogOptionListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;
    public final boolean enabled;

    public SafeBoxDialogOptionListener(SafeBoxActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onSafeBoxDialogOption(enabled, dialogInterface, i);
    }
}
