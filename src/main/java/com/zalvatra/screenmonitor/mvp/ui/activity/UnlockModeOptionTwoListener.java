/*
 * Compound-button listener that sends each checked-state change, with its view, to the static
 * UnlockModeSettingActivity.toggleOptionTwo; it keeps no state, so INSTANCE is shared.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class UnlockModeOptionTwoListener implements CompoundButton.OnCheckedChangeListener {
    public static final UnlockModeOptionTwoListener INSTANCE = new UnlockModeOptionTwoListener();

    private UnlockModeOptionTwoListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton itemView, boolean isChecked) {
        UnlockModeSettingActivity.toggleOptionTwo(itemView, isChecked);
    }
}
