/*
 * Stateless shared singleton that routes each dialog button click, with the dialog and button
 * index, to a static method of the safe box screen.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class SafeBoxDialogDefaultListener implements DialogInterface.OnClickListener {
    public static final SafeBoxDialogDefaultListener INSTANCE = new SafeBoxDialogDefaultListener();

    private SafeBoxDialogDefaultListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SafeBoxActivity.access$2600(dialogInterface, i);
    }
}
