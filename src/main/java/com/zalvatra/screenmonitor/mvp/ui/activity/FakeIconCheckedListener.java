/*
 * Holds one fake icon settings screen and sends each checked-state change, with the button and its
 * new value, to that screen's fake icon checked handler.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class FakeIconCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FakeIconSettingsActivity activity;

    public FakeIconCheckedListener(FakeIconSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.onFakeIconChecked(button, isChecked);
    }
}
