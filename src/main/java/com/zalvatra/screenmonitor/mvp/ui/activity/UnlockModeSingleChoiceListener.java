/*
 * Single-choice list callback for a MaterialDialog that passes the dialog, row view, chosen index
 * and its text to onModeSelected on the UnlockModeSettingActivity given at construction, returning
 * that method's boolean as its own result.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class UnlockModeSingleChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    public final UnlockModeSettingActivity activity;

    public UnlockModeSingleChoiceListener(UnlockModeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View view, int index, CharSequence text) {
        return activity.onModeSelected(dialog, view, index, text);
    }
}
