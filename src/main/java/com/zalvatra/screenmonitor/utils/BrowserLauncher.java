/*
 * Opens a URL with whatever app handles a view intent for it, and shows a short toast naming the
 * URL when no app can.
 */
package com.zalvatra.screenmonitor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalvatra.screenmonitor.R;

public class BrowserLauncher {
    public static void openUrl(Activity activity, String url) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app matches the
            // intent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(activity.getString(R.string.open_failed, url));
        }
    }
}
