/*
 * Sends each dialog button click, with the dialog and the button index, to the account info
 * screen's general dialog click handler; it holds no other state.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class AccountInfoDialogClickListener implements DialogInterface.OnClickListener {
    public final AccountInfoActivity activity;

    public AccountInfoDialogClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.onDialogClick(dialogInterface, i);
    }
}
