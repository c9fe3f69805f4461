/*
 * Stores true under "open_from_browser" before super.onCreate, so the flag is already saved when
 * OpenFormBaseActivity's creation runs.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;

import com.zalvatra.screenmonitor.utils.PrefsUtils;

public class OpenFormBrowserActivity extends OpenFormBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PrefsUtils.putBoolean("open_from_browser",true);
        super.onCreate(savedInstanceState);
    }
}
