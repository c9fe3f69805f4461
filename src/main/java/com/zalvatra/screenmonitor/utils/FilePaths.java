package com.zalvatra.screenmonitor.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zalvatra.screenmonitor.App;

import java.io.File;

/**
 * Where the app keeps its pictures: wallpapers, avatar, camera shots and intruder photos, all under
 * the app's external files folder.
 */
public class FilePaths {
    private static String base() {
        File dir = App.getAppContext().getExternalFilesDir(null);
        return (dir != null ? dir : App.getAppContext().getFilesDir()).getAbsolutePath();
    }

    public static String getWallpaperPath() {
        return base() + "/wallpaper/wallpaper.jpg";
    }

    public static String getHideWallpaperPath() {
        return base() + "/wallpaper/hide_wallpaper.jpg";
    }

    public static String getAvatarPath() {
        return base() + "/avatar/avatar.jpg";
    }

    public static String getAvatarCapturePath() {
        return base() + "/avatar/avatar_capture.jpg";
    }

    public static String getCameraPhotoPath(String name) {
        return base() + "/camera/" + name + ".jpg";
    }

    /** The default folder of intruder photos, ending in "/". */
    public static String getIntruderPhotoDir() {
        return base() + "/intruder/";
    }

    /** A content Uri for the file that other apps (camera, crop) may write or read. */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
