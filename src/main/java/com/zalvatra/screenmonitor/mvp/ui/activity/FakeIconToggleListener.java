/*
 * Stateless singleton that routes each checked-state change, with the button and new value, to a
 * third static method of the fake icon settings screen.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class FakeIconToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final FakeIconToggleListener INSTANCE = new FakeIconToggleListener();

    private FakeIconToggleListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        FakeIconSettingsActivity.access$2800(button, isChecked);
    }
}
