package com.zalvatra.screenmonitor.utils;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.mvp.entity.MyUser;
import com.zalvatra.screenmonitor.mvp.entity.Version;
import com.zalvatra.screenmonitor.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.NumberPasswordActivityN;

import java.io.File;
import java.io.IOException;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;

/**
 * App-wide helpers of the screens: the lock screen, wallpapers, links, the account's state.
 */
public class AppHelper {

    /** The unlock mode: 0 none, 1 gesture, 2 number, 3 time (number keypad). */
    private static int unlockMode() {
        return PrefsUtils.getInt("unlock_mode", 1);
    }

    /** The unlock screen of the current unlock mode. */
    private static Class<?> unlockActivity() {
        return isGestureUnlockMode() ? GesturePasswordActivityN.class : NumberPasswordActivityN.class;
    }

    /** Opens the unlock screen of the current unlock mode. */
    public static void startUnlockActivity(Activity activity) {
        activity.startActivity(new Intent(activity, unlockActivity()));
    }

    /** Opens the unlock screen from outside an activity. */
    public static void showLockScreen() {
        Context context = App.getAppContext();
        context.startActivity(new Intent(context, unlockActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isGestureUnlockMode() {
        return unlockMode() == 1;
    }

    /** A premium user: paid on this device, or a signed-in account with a VIP level. */
    public static boolean isUpgradeUser() {
        if (PrefsUtils.getBoolean("upgrade_user", false)) {
            return true;
        }
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        return user != null && user.getVipLevel() > 0;
    }

    /**
     * Paints the lock screen's background: 0 the primary colour, 1 a preset wallpaper, 2 the
     * chosen picture, 3 the chosen colour.
     */
    public static void applyWallpaper(View view) {
        Context context = view.getContext();
        int primary = PrefsUtils.getInt("primary_color", context.getResources().getColor(R.color.colorPrimary));
        switch (PrefsUtils.getInt("wallpaper_type", 0)) {
            case 1:
                int id = context.getResources().getIdentifier(PrefsUtils.getString("wallpaper_name", "wallpaper_1"),
                        "drawable", context.getPackageName());
                if (id != 0) {
                    view.setBackgroundResource(id);
                    return;
                }
                break;
            case 2:
                String path = PrefsUtils.getString("wallpaper_path", FilePaths.getWallpaperPath());
                Drawable picture = new File(path).exists() ? BitmapDrawable.createFromPath(path) : null;
                if (picture != null) {
                    view.setBackground(picture);
                    return;
                }
                break;
            case 3:
                view.setBackgroundColor(PrefsUtils.getInt("wallpaper_color", primary));
                return;
            default:
                break;
        }
        view.setBackgroundColor(primary);
    }

    /** The system crop screen for the picture, writing a square crop to destPath. */
    public static Intent buildCropIntent(Activity activity, Uri source, String destPath, int aspect) {
        CommonUtils.ensureDir(destPath);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspect);
        intent.putExtra("aspectY", aspect);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FilePaths.getUri(activity, new File(destPath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static String getBmobErrorMessage(Context context, BmobException e) {
        return context.getString(R.string.error_msg, e.getErrorCode() + " " + e.getMessage());
    }

    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the link in a browser; the second link is tried when the first can't be opened. */
    public static void openLink(Activity activity, String title, String url, String altUrl) {
        for (String link : new String[]{url, altUrl}) {
            try {
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), title));
                return;
            } catch (ActivityNotFoundException e) {
                unnamed.Logger.e(e.toString());
            }
        }
        ToastUtils.showShortToast(activity.getString(R.string.open_failed, title));
    }

    /** The app's page in the store app, or on the store's web site. */
    public static void openMarketApp(Activity activity, View view, boolean update) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException e2) {
                SnackbarUtils.showShortSnackbar(activity, view, activity.getString(R.string.open_failed, pkg));
            }
        }
    }

    public static void openUpdate(Activity activity, View view) {
        openMarketApp(activity, view, true);
    }

    public static void sendFeedback(Activity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + AppVersionUtils.getVersionName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SnackbarUtils.showShortSnackbar(activity, view, activity.getString(R.string.open_failed, "mailto"));
        }
    }

    /** Sends a back key press, as if the user pressed back. */
    public static void simulateBackKey() {
        new Thread(() -> new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK)).start();
    }

    /** The newest published version; no update source is known to the app. */
    public static Version fetchLatestVersion() throws IOException {
        throw new IOException("no update source");
    }
}
