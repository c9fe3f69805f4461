/*
 * Billing-library callback that hands the result object and the details list it receives straight
 * to handleSkuDetails on the ThemeManagerActivity given at construction.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import java.util.List;

public final class ThemeManagerSkuListener implements com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwww {
    public final ThemeManagerActivity activity;

    public ThemeManagerSkuListener(ThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwwwwwwwwwww result, List details) {
        activity.handleSkuDetails(result, details);
    }
}
