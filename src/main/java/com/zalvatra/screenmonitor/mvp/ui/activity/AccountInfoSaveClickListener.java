/*
 * Binds a text input field and its alert dialog to the account info screen at construction. A
 * click on the save view passes both, followed by the clicked view, to the activity's save
 * handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class AccountInfoSaveClickListener implements View.OnClickListener {
    public final AccountInfoActivity activity;
    public final TextInputEditText editText;
    public final androidx.appcompat.app.AlertDialog dialog;

    public AccountInfoSaveClickListener(AccountInfoActivity activity, TextInputEditText editText, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The field and dialog are the ones captured when this listener was built, so a rebuilt
        // dialog needs a new listener.
        activity.onSaveClick(editText, dialog, view);
    }
}
