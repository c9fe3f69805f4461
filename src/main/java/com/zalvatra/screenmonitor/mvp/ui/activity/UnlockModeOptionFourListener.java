/*
 * Compound-button listener that sends each checked-state change, with its view, to the static
 * UnlockModeSettingActivity.toggleOptionFour; having no fields, its one INSTANCE can be shared.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class UnlockModeOptionFourListener implements CompoundButton.OnCheckedChangeListener {
    public static final UnlockModeOptionFourListener INSTANCE = new UnlockModeOptionFourListener();

    private UnlockModeOptionFourListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton itemView, boolean isChecked) {
        UnlockModeSettingActivity.toggleOptionFour(itemView, isChecked);
    }
}
