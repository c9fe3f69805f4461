/*
 * Holds one common settings screen and sends each checked-state change, with the toggled button
 * and its new value, to that screen's toggle handler. Unlike the singleton listener above, it is
 * tied to an instance.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class CommonSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonSettingActivity activity;

    public CommonSettingToggleListener(CommonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.onSettingToggled(button, isChecked);
    }
}
