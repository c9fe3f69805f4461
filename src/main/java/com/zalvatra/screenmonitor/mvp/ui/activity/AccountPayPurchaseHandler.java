/*
 * Implements the billing library listener interface and passes each callback's result object and
 * list, unchanged, to the pay screen's general response handler. Unlike the per-product listener
 * below, it attaches no product id.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import java.util.List;

public final class AccountPayPurchaseHandler implements com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwww {
    public final AccountPayActivity activity;

    public AccountPayPurchaseHandler(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwwwwwwwwwww billingResult, List purchases) {
        activity.onBillingResponse(billingResult, purchases);
    }
}
