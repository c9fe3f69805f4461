/*
 * Routes each dialog button click, unchanged, to handleDialogClick on its BaseActivity; it differs
 * from the alternate forwarder only in the method called.
 */
package com.zalvatra.screenmonitor.base;

import android.content.DialogInterface;

public final class DialogClickForwarder implements DialogInterface.OnClickListener {

    public final BaseActivity activity;

    public DialogClickForwarder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.handleDialogClick(dialog, which);
    }
}
