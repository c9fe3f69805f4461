/*
 * Compound-button listener that sends each checked-state change, with its view, to the static
 * UnlockModeSettingActivity.toggleOptionThree; having no fields, its one INSTANCE can be shared.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class UnlockModeOptionThreeListener implements CompoundButton.OnCheckedChangeListener {
    public static final UnlockModeOptionThreeListener INSTANCE = new UnlockModeOptionThreeListener();

    private UnlockModeOptionThreeListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton itemView, boolean isChecked) {
        UnlockModeSettingActivity.toggleOptionThree(itemView, isChecked);
    }
}
