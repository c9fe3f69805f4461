/*
 * Listener for a compound button that forwards each checked-state change, with its view, to the
 * static ThemeManagerActivity.onThemeSwitchChanged; it holds no fields, so the single INSTANCE can
 * be reused.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.widget.CompoundButton;

public final class ThemeManagerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final ThemeManagerSwitchListener INSTANCE = new ThemeManagerSwitchListener();

    private ThemeManagerSwitchListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton itemView, boolean isChecked) {
        ThemeManagerActivity.onThemeSwitchChanged(itemView, isChecked);
    }
}
