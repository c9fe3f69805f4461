package com.base.bj.paysdk;

import android.view.View;

final class PayCancelListener implements View.OnClickListener {

    final PayDialog dialog;

    PayCancelListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Cancelling only dismisses the dialog; no payment channel is selected.
        this.dialog.owner.activity.dismissDialog();
    }
}
