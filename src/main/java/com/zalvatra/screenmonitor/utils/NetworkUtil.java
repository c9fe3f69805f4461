/*
 * Checks connectivity through the active network, fetches a server time from the Date header of an
 * HTTP HEAD response, and shows a snackbar on the activity's content view when offline.
 */
package com.zalvatra.screenmonitor.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;

import java.io.IOException;
import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtil {
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The time of the store's server (its Date header), blocking; 0 when it can't be had.
     */
    public static long fetchInternetTime() {
        // A HEAD request asks only for headers, which is enough to read Date.
        Request request = new Request.Builder().url("https://play.google.com").head().build();
        // execute() blocks, and Android rejects network calls on the main thread, so this must run
        // on a worker thread. try-with-resources closes the response.
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            Date date = response.headers().getDate("Date");
            // A missing Date header returns 0, the same value as an I/O failure.
            return date == null ? 0 : date.getTime();
        } catch (IOException e) {
            unnamed.Logger.e(e.toString());
            return 0;
        }
    }

    /** True when offline; the error is then shown. */
    public static boolean showErrorIfOffline(Activity activity) {
        if (isNetworkConnected()) {
            return false;
        }
        SnackbarUtils.showShortSnackbar(activity, activity.findViewById(android.R.id.content),
                activity.getString(R.string.network_unavailable));
        return true;
    }
}
