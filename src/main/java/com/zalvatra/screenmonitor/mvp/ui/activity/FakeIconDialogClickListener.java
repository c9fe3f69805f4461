/*
 * Holds one fake icon settings screen and sends every dialog button click, with the dialog and the
 * clicked button's index, to that screen's dialog click handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class FakeIconDialogClickListener implements DialogInterface.OnClickListener {
    public final FakeIconSettingsActivity activity;

    public FakeIconDialogClickListener(FakeIconSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onFakeIconDialogClick(dialogInterface, i);
    }
}
