/*
 * Stateless singleton that sends each checked-state change, with the button and its new value, to
 * the common settings screen's static lock mechanism handler. It holds no activity instance.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class CommonSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final CommonSettingCheckListener INSTANCE = new CommonSettingCheckListener();

    private CommonSettingCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CommonSettingActivity.onLockMechanismChanged(button, isChecked);
    }
}
