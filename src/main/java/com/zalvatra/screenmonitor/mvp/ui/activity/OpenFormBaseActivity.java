package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.screenmonitor.utils.AppHelper;

/**
 * An outside entry into the app (browser link, storage settings): it opens the app through the
 * unlock screen, then closes.
 */
public class OpenFormBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.startUnlockActivity(this);
        finish();
    }
}
