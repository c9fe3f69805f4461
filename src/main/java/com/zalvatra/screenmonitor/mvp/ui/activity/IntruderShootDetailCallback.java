/*
 * Runs when an ad is dismissed and hands the detail activity captured at construction to the
 * static onDetailCallback of IntruderShootDetailActivity.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.base.BaseActivity;

/**
 * 入侵照片详情页面回调
 *
 * 在构造函数中传入所在活动 IntruderShootDetailActivity 实例，
 * 当回调函数被触发时，把该实例交给 IntruderShootDetailActivity 的静态方法
 */
public final class IntruderShootDetailCallback implements BaseActivity.AdDismissCallback {
    public final IntruderShootDetailActivity activity;

    public IntruderShootDetailCallback(IntruderShootDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onAdDismissed() {
        // The target is static, so the activity is passed as an argument, not used as the
        // receiver.
        IntruderShootDetailActivity.onDetailCallback(activity);
    }
}
