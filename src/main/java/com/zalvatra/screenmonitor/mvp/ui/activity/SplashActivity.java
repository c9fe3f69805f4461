package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.utils.AppHelper;
import com.zalvatra.screenmonitor.utils.PrefsUtils;
import com.zalvatra.screenmonitor.utils.ToastUtils;

import unnamed.Logger;

/**
 * The launcher: opens the set-password screen of the current unlock mode on a first run, the
 * unlock screen once a password is set (the main screen when the lock is off), then closes.
 */
public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.post(new SplashStartRunnable(this));
    }

    void startSplash() {
        try {
            boolean hasPassword = !TextUtils.isEmpty(PrefsUtils.getString("gesture_password", ""))
                    || !TextUtils.isEmpty(PrefsUtils.getString("number_password", ""));
            if (hasPassword && PrefsUtils.getInt("unlock_mode", 1) == 0) {
                startActivity(new Intent(this, SafeBoxActivity.class));
            } else {
                // the same screen sets the password on a first run and asks for it after
                AppHelper.startUnlockActivity(this);
            }
            handler.post(new SplashFinishRunnable(this));
        } catch (Exception e) {
            handler.post(new SplashErrorRunnable(this, e));
        }
    }

    static void finishSplash(SplashActivity activity) {
        activity.finish();
    }

    void showSplashError(Exception e) {
        Logger.e(e.toString());
        ToastUtils.showLongToast(getString(R.string.error_msg, e.toString()));
        finish();
    }
}
