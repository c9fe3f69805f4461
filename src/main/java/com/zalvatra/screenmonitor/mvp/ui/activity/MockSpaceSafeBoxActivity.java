/*
 * Sets the inherited mockSpace flag before super.onCreate runs, so SafeBoxActivity's setup already
 * sees it.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;

public class MockSpaceSafeBoxActivity extends SafeBoxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mockSpace = true;
        super.onCreate(savedInstanceState);
    }
}
