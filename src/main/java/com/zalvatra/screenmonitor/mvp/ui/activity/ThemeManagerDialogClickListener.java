/*
 * Forwards a dialog button click to onThemeDialogClick on the ThemeManagerActivity captured at
 * construction, with the dialog and button index unchanged.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class ThemeManagerDialogClickListener implements DialogInterface.OnClickListener {
    public final ThemeManagerActivity activity;

    public ThemeManagerDialogClickListener(ThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onThemeDialogClick(dialog, which);
    }
}
