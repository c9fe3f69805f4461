package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

/**
 * 安全箱弹窗点击监听器
 *
 * 在构造函数中传入所在活动 SafeBoxActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 *
 * Dialog button callback that forwards both the dialog and the pressed button index to the
 * activity.
 */
public final class SafeBoxDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds a strong reference to the activity, so this listener must not outlive the dialog it is
     * attached to.
     */
    public final SafeBoxActivity activity;

    public SafeBoxDialogClickListener(SafeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(dialog, which);
    }
}
