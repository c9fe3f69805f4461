/*
 * Implements the same billing listener interface but keeps one product id string fixed at
 * construction. Each callback passes that id first, then the result object and list, to the pay
 * screen. Each product therefore needs its own listener instance.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import java.util.List;

public final class AccountPayPurchaseListener implements com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwww {
    public final AccountPayActivity activity;
    public final String productId;

    public AccountPayPurchaseListener(AccountPayActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwwwwwwwwwww billingResult, List purchases) {
        activity.onBillingResponseForProduct(productId, billingResult, purchases);
    }
}
