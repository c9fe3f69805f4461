/*
 * Dialog click listener that hands every click, with its dialog and button index, to
 * handleAltDialogClick on the BaseActivity it was built with.
 */
package com.zalvatra.screenmonitor.base;

import android.content.DialogInterface;

public final class AltDialogClickForwarder implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public AltDialogClickForwarder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.handleAltDialogClick(dialog, which);
    }
}
