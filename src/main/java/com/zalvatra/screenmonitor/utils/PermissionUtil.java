/*
 * Returns true when the app context has not been granted the named permission, so callers test the
 * missing case directly.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zalvatra.screenmonitor.App;

public class PermissionUtil {
    public static boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.getAppContext(), permission)
                != PackageManager.PERMISSION_GRANTED;
    }
}
