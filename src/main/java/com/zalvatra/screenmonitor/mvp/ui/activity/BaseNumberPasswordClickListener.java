/*
 * Routes view clicks to the owning number-password activity, passing the clicked view through
 * unchanged to onNumberClick.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

/**
 * BaseNumberPasswordActivityN 中的视图点击监听器
 *
 * 在构造函数中传入所在活动 BaseNumberPasswordActivityN 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
final public class BaseNumberPasswordClickListener implements View.OnClickListener {
    public final BaseNumberPasswordActivityN activity;

    public BaseNumberPasswordClickListener(BaseNumberPasswordActivityN password) {
        activity = password;
    }

    @Override
    public void onClick(View v) {
        // The activity receives the exact View that was clicked and must tell the views apart
        // itself.
        activity.onNumberClick(v);
    }
}
