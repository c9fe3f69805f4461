/*
 * Forwards a dialog button click to onSettingsDialogClick on the SettingsActivity captured at
 * construction, passing the dialog and button index unchanged.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onSettingsDialogClick(dialog, which);
    }
}
