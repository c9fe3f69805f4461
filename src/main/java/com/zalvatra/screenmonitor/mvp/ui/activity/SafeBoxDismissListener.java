/*
 * Notifies SafeBoxActivity through onDismissed whenever the dialog it is registered on is
 * dismissed, passing that dialog.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

/**
 * 安全箱弹窗消失监听器
 *
 * 在构造函数中传入所在活动 SafeBoxActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class SafeBoxDismissListener implements DialogInterface.OnDismissListener {
    public final SafeBoxActivity activity;

    public SafeBoxDismissListener(SafeBoxActivity safeBoxActivity) {
        activity = safeBoxActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Android fires dismissal however the dialog closes, by a button or by cancelling.
        activity.onDismissed(dialog);
    }
}
