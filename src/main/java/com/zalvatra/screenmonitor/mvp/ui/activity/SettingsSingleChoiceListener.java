/*
 * Handles a choice in a MaterialDialog single-choice list by handing the dialog, item view,
 * position and label to onLanguageSelected in SettingsActivity.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 设置页面单选弹窗选项选中监听器
 *
 * 在构造函数中传入所在活动 SettingsActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class SettingsSingleChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    public final SettingsActivity activity;

    public SettingsSingleChoiceListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // The activity's boolean goes back to MaterialDialog, which uses it to decide whether the
        // selection is accepted.
        return activity.onLanguageSelected(dialog, itemView, position, text);
    }
}
