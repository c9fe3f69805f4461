/*
 * Forwards clicks on the intruder-shoot screen's views to that activity's onShootClick, with the
 * clicked view unchanged.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

/**
 * 入侵拍照页面的视图点击监听器
 *
 * 在构造函数中传入所在活动 IntruderShootActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class IntruderShootClickListener implements View.OnClickListener {
    /**
     * Keeps the activity reachable as long as this listener is registered.
     */
    public final IntruderShootActivity activity;

    public IntruderShootClickListener(IntruderShootActivity intruderShootActivity) {
        activity = intruderShootActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onShootClick(v);
    }
}
