/*
 * Stateless singleton that routes each checked-state change, with the button and its new value, to
 * a static method of the fake icon settings screen.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class FakeIconSettingListener implements CompoundButton.OnCheckedChangeListener {
    public static final FakeIconSettingListener INSTANCE = new FakeIconSettingListener();

    private FakeIconSettingListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        FakeIconSettingsActivity.access$2700(button, isChecked);
    }
}
