/*
 * Stateless single-choice list callback that forwards each selection to the static
 * SafeBoxActivity.onStaticChoice and returns its boolean result to the dialog.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class SafeBoxStaticChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    /**
     * The private constructor keeps this shared object the only instance, which works because the
     * listener holds no fields.
     */
    public static final SafeBoxStaticChoiceListener instance = new SafeBoxStaticChoiceListener();

    private SafeBoxStaticChoiceListener() {
    }

    @Override
    public final boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        return SafeBoxActivity.onStaticChoice(dialog, itemView, which, text);
    }
}
