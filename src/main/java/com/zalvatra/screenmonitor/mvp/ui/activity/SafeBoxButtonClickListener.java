/*
 * Forwards a dialog's button presses to onButtonClick in SafeBoxActivity, passing the dialog and
 * the pressed button code.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

/**
 * 安全箱弹窗按钮点击监听器
 *
 * 在构造函数中传入所在活动 SafeBoxActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class SafeBoxButtonClickListener implements DialogInterface.OnClickListener {
    public final SafeBoxActivity activity;

    public SafeBoxButtonClickListener(SafeBoxActivity safeBoxActivity) {
        activity = safeBoxActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which code is not read here; the activity tells the buttons apart.
        activity.onButtonClick(dialog, which);
    }
}
