/*
 * Stateless single-choice list callback that passes a selection straight to the static
 * SafeBoxActivity.onSingletonChoice and returns that method's answer to the dialog.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class SafeBoxSingletonChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    /**
     * Only instance, since the constructor is private; sharing it is possible because the listener
     * keeps no per-activity state.
     */
    public static final SafeBoxSingletonChoiceListener instance = new SafeBoxSingletonChoiceListener();

    private SafeBoxSingletonChoiceListener() {
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The boolean goes back to the dialog's single-choice handling unchanged, so the static
        // handler alone decides the outcome.
        return SafeBoxActivity.onSingletonChoice(dialog, itemView, which, text);
    }
}
