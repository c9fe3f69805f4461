/*
 * Two time gates: a process-wide 200 ms click debounce, and a per-key check of whether a given
 * number of days has passed since the time stored in PrefsUtils.
 */
package com.zalvatra.screenmonitor.utils;

import android.os.SystemClock;

import unnamed.Logger;

public class ThrottleUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = SystemClock.elapsedRealtime();
        // Rejected clicks leave lastClickTime unchanged, so the window always runs from the last
        // accepted click.
        if (currentClickTime - lastClickTime <= 200) {
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    public static boolean isProcessDue(String key, float day) {
        Logger.i("isProcessTimeAvailable release");
        long now = System.currentTimeMillis();
        long elapsed = now - PrefsUtils.getLong(key, 0L);
        // A negative interval means the clock went back; restart counting from now
        if (elapsed < 0) {
            PrefsUtils.putLong(key, now);
            return false;
        }

        // A day value of 0.5 gives 43,200,000 ms; a key never stored reads 0, so it is due at
        // once.
        float backup = 24 * 3600 * 1000F * day;
        if (elapsed <= backup) {
            Logger.d("less than " + day + " days, don not process " + key);
            return false;
        }

        Logger.i("process " + key);
        PrefsUtils.putLong(key, now);
        return true;
    }
}
