/*
 * Holds one fake icon settings screen and sends each dialog button click, with the dialog and the
 * button index, to that screen's dialog confirm handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class FakeIconDialogConfirmListener implements DialogInterface.OnClickListener {
    public final FakeIconSettingsActivity activity;

    public FakeIconDialogConfirmListener(FakeIconSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onFakeIconDialogConfirm(dialogInterface, i);
    }
}
