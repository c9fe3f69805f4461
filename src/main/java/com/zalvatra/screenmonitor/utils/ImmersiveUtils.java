/*
 * Hides or restores the status bar on an activity's decor view by setting or clearing the
 * fullscreen and immersive system-UI bits, leaving all other visibility bits as they were.
 */
package com.zalvatra.screenmonitor.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(19)
public class ImmersiveUtils {
    public static void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addSystemUiFlags(activity.getWindow().getDecorView(),
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public static void showSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            clearSystemUiFlags(activity.getWindow().getDecorView(),
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public static void clearSystemUiFlags(View v, int flags) {
        // AND with the inverted mask clears only the given bits: visibility 0x805 with flags 0x804
        // becomes 0x805 & ~0x804 = 0x1.
        v.setSystemUiVisibility(v.getSystemUiVisibility() & ~flags);
    }

    public static void addSystemUiFlags(View v, int flags) {
        v.setSystemUiVisibility(v.getSystemUiVisibility() | flags);
    }
}
