/*
 * Shared, field-free dialog click listener that forwards each click to the static
 * ThemeManagerActivity.onStaticDialogClick.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

public final class ThemeManagerStaticClickListener implements DialogInterface.OnClickListener {
    /**
     * Only instance, ensured by the private constructor.
     */
    public static final ThemeManagerStaticClickListener instance = new ThemeManagerStaticClickListener();

    private ThemeManagerStaticClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThemeManagerActivity.onStaticDialogClick(dialog, which);
    }
}
