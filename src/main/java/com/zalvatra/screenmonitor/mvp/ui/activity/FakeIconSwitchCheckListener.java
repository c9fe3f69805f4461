/*
 * Stateless shared singleton that passes each checked-state change, with the button and its new
 * value, to a different static method of the fake icon settings screen.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class FakeIconSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final FakeIconSwitchCheckListener INSTANCE = new FakeIconSwitchCheckListener();

    private FakeIconSwitchCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        FakeIconSettingsActivity.access$2600(button, isChecked);
    }
}
