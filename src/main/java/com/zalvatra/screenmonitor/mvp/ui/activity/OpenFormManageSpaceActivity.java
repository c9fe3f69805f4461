/*
 * Records in preferences that the screen was opened from manage space, storing the flag before the
 * base onCreate runs.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;

import com.zalvatra.screenmonitor.utils.PrefsUtils;

public class OpenFormManageSpaceActivity extends OpenFormBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PrefsUtils.putBoolean("open_from_manage_space", true);
        super.onCreate(savedInstanceState);
    }
}
