/*
 * Per-activity single-choice list callback that passes a selection to onThemeSingleChoice on the
 * captured ThemeManagerActivity and returns that method's boolean to the dialog.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ThemeManagerSingleChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    public final ThemeManagerActivity activity;

    public ThemeManagerSingleChoiceListener(ThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Whatever the activity returns goes back unchanged to the dialog's single-choice
        // handling.
        return activity.onThemeSingleChoice(dialog, itemView, which, text);
    }
}
