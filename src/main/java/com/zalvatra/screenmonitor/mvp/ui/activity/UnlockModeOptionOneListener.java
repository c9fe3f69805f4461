/*
 * Compound-button listener that sends each checked-state change, with its view, to the static
 * UnlockModeSettingActivity.toggleOptionOne; it keeps no state, so INSTANCE is shared.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class UnlockModeOptionOneListener implements CompoundButton.OnCheckedChangeListener {
    public static final UnlockModeOptionOneListener INSTANCE = new UnlockModeOptionOneListener();

    private UnlockModeOptionOneListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton itemView, boolean isChecked) {
        UnlockModeSettingActivity.toggleOptionOne(itemView, isChecked);
    }
}
