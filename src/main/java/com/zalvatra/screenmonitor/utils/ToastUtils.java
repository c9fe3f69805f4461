/*
 * Shows short or long toasts from a plain string or a string resource id, using either the app
 * context or the application context of a given context. Every overload ends in makeToast, which
 * builds the toast with Toast.makeText and shows it at once.
 */
package com.zalvatra.screenmonitor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zalvatra.screenmonitor.App;

public class ToastUtils {

    private static Handler handler = new Handler();

    private static void makeToast(Context context,
                                  String msg,
                                  int dur,
                                  int time) {
        @SuppressLint("WrongConstant") Toast toast = Toast.makeText(context, msg, dur);
        toast.show();
    }

    @SuppressWarnings("unused")
    public static void showShortToast(String msg) {
        makeToast(App.getAppContext(), msg, Toast.LENGTH_SHORT, 1500);
    }

    public static void showShortToast(Context context, String msg) {
        // The application context is passed on instead of the caller's own context, so an activity
        // passed in is not handed to the toast.
        makeToast(context.getApplicationContext(), msg, Toast.LENGTH_SHORT, 1500);
    }

    @SuppressWarnings("unused")
    public static void showShortToast(int msg) {
        // The int overloads resolve the resource id with getString before building the toast, so
        // an unknown id throws there.
        makeToast(App.getAppContext(),
                App.getAppContext().getString(msg), Toast.LENGTH_SHORT, 1500);
    }

    @SuppressWarnings("unused")
    public static void showLongToast(String msg) {
        makeToast(App.getAppContext(), msg, Toast.LENGTH_LONG, 3000);
    }

    public static void showLongToast(Context context, String msg) {
        makeToast(context.getApplicationContext(), msg, Toast.LENGTH_LONG, 3000);
    }

    @SuppressWarnings("unused")
    public static void showLongToast(int msg) {
        makeToast(App.getAppContext(),
                App.getAppContext().getString(msg), Toast.LENGTH_LONG, 3000);
    }
}
