/*
 * Binds one intruder record to a dialog button handler, so onDeleteClick in the detail activity
 * learns which record the dialog concerned, along with the dialog and pressed button.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

import com.zalvatra.screenmonitor.db.entity.IntruderShoot;

/**
 * 入侵照片弹窗点击监听器
 *
 * 在构造函数中传入所在活动 IntruderShootDetailActivity 实例及对应的入侵记录，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class IntruderShootDeleteClickListener implements DialogInterface.OnClickListener{
    public final IntruderShootDetailActivity activity;
    /**
     * Fixed at construction, so the listener always reports this record whatever the activity
     * shows later.
     */
    public final IntruderShoot shoot;

    public IntruderShootDeleteClickListener(IntruderShootDetailActivity detailActivity, IntruderShoot intruderShoot) {
        activity = detailActivity;
        shoot = intruderShoot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteClick(shoot, dialog, which);
    }
}
