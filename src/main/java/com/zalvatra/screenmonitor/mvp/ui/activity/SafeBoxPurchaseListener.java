/*
 * Receives purchase results from the billing client library and hands the result object and
 * purchase list to onPurchaseResult in SafeBoxActivity.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import java.util.List;

/**
 * 安全箱内购回调监听器
 *
 * 在构造函数中传入所在活动 SafeBoxActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class SafeBoxPurchaseListener implements com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwww {
    public final SafeBoxActivity activity;

    public SafeBoxPurchaseListener(SafeBoxActivity safeBoxActivity) {
        activity = safeBoxActivity;
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(com.android.billingclient.api.Wwwwwwwwwwwwwwwwwwwwwwwwwwww responseCode,
            List purchases) {
        // The purchase list is untyped and passes through unchanged, so the activity must cast its
        // elements itself.
        activity.onPurchaseResult(responseCode, purchases);
    }
}
