/*
 * Has no screen of its own: on creation it closes at once on a fast repeat tap, otherwise logs,
 * launches the unlock screen and finishes.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.ThrottleUtils;

import unnamed.Logger;

/**
 * Forwards straight to the unlock screen and closes itself.
 */
public class IonFakeReceiveActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 防止误触两次
		if (ThrottleUtils.isFastClick()) {
			finish();
			return;
		}
		
		Logger.logStart();
		
		// 直接启动解锁界面
		AppHelper.startUnlockActivity(this);
        // Finishing right after launching keeps this activity out of the back stack.
        finish();
	}

}
