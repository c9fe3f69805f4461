/*
 * On click, a channel is selected through the activity's pay helper, then the dialog is dismissed,
 * in that order.
 */
package com.base.bj.paysdk;

import android.view.View;

final class PayClickListener implements View.OnClickListener {

    final PayDialog dialog;

    PayClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.owner.activity.payHelper.selectChannel(this.dialog.owner.activity);
        this.dialog.owner.activity.dismissDialog();
    }
}
