/*
 * Looks up the installed package's info on every call and returns its version code or version
 * name; nothing is cached between calls.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalvatra.screenmonitor.App;

public class AppVersionUtils {
    private static PackageInfo packageInfo() {
        try {
            return App.getAppContext().getPackageManager().getPackageInfo(App.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name is not expected to fail, so the checked
            // exception is rethrown unchecked and callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }
}
