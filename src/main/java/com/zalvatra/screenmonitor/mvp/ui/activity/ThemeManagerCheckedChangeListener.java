/*
 * Forwards a compound button's checked-state change to onThemeCheckedChanged on the captured
 * ThemeManagerActivity, passing the button and its new checked value.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class ThemeManagerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ThemeManagerActivity activity;

    public ThemeManagerCheckedChangeListener(ThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The activity gets the button as well, so one listener can be shared by several buttons.
        activity.onThemeCheckedChanged(buttonView, isChecked);
    }
}
