/*
 * Shows a short or long message by trying three ways in turn: a Material Snackbar on the given
 * view, then a SnackBar built from the activity, and finally a StyledToast tinted with the saved
 * accent colour. Each failure is logged with Logger.error before the next way is tried, and no
 * exception escapes the show methods. The long variants mirror the short ones except for
 * durations.
 */
package com.zalvatra.screenmonitor.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.github.mrengineer13.snackbar.SnackBar;
import com.google.android.material.snackbar.Snackbar;
import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;

import unnamed.Logger;
import unnamed.StyledToast;

public class SnackbarUtils {
    public static void showShortSnackbar(Activity activity, View view, String msg) {
        try {
            // Snackbar.make throws when it finds no suitable parent from the view, which sends
            // control to the fallback below.
            Snackbar snackbar = Snackbar.make(view, msg,
                    Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Exception e) {
            Logger.error(e.toString());
            // 回退到兼容的SnackBar实现，再失败则用Toast提示
            try {
                SnackBar.
                        Builder snackbar =
                        new SnackBar.
                                Builder(activity);
                snackbar.withMessage(msg);
                // The value is cast to short, which holds up to 32767, so 2000 fits.
                snackbar.withDuration((short) 2000);
                snackbar.withClearQueued();
                snackbar.show();
            } catch (Exception e1) {
                Logger.error(e1.toString());
                showShortAccentSnackbar(msg);
                ignoreException(e1);
            }
            ignoreException(e);
        }
    }

    public static void showShortAccentSnackbar(String msg) {
        // The tint comes from the "accent_color" int saved through PrefsUtils, falling back to the
        // colorAccent resource when none is stored.
        int accentColor = PrefsUtils.getInt("accent_color", App.getAppContext().
                getResources().getColor(R.color.colorAccent));
        // Config is reset first, then the tint is set and applied before create, so the toast is
        // built with this configuration.
        StyledToast.Config.reset();
        StyledToast.Config config =
                StyledToast.Config.getInstance();
        config.setTintColor(accentColor);
        config.apply();
        StyledToast.create(App.getAppContext(),
                msg, Toast.LENGTH_SHORT, false).show();
    }

    public static void showLongSnackbar(Activity activity, View view, String msg) {
        try {
            Snackbar snackbar = Snackbar.make(view, msg,
                    Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception e) {
            Logger.error(e.toString());
            // 回退到兼容的SnackBar实现，再失败则用Toast提示
            try {
                SnackBar.
                        Builder snackbar =
                        new SnackBar.
                                Builder(activity);
                snackbar.withMessage(msg);
                // 5000 also fits in a short and gives the long variant its longer display.
                snackbar.withDuration((short) 5000);
                snackbar.withClearQueued();
                snackbar.show();
            } catch (Exception e1) {
                Logger.error(e1.toString());
                showLongAccentSnackbar(msg);
                ignoreException(e1);
            }
            ignoreException(e);
        }
    }

    public static void showLongAccentSnackbar(String msg) {
        int accentColor = PrefsUtils.getInt("accent_color", App.getAppContext().
                getResources().getColor(R.color.colorAccent));
        StyledToast.Config.reset();
        StyledToast.Config config =
                StyledToast.Config.getInstance();
        config.setTintColor(accentColor);
        config.apply();
        StyledToast.create(App.getAppContext(),
                msg, Toast.LENGTH_LONG, false).show();
    }

    /**
     * Does nothing; the exception is already logged before it is passed here.
     */
    private static void ignoreException(Exception e) {
    }
}
