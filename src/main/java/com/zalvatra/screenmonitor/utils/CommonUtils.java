/*
 * Static helpers with no shared state; each method stands on its own.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.res.Resources;
import android.util.Base64;
import android.util.Patterns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger;

/**
 * Small helpers the screens share: Base64 for the preference store, e-mail check, dp sizes and
 * file copies.
 */
public class CommonUtils {
    public static String encode(byte[] data) {
        // NO_WRAP keeps line breaks out of the encoded text, and decode uses the same flag, so the
        // two calls round-trip.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static boolean isValidEmail(String email) {
        // Null is rejected before matching, and matches() needs the whole string to fit the
        // pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        // This uses the system display metrics rather than an activity's resources. For example,
        // at density 2.75 a 10 dp size gives 27.5, which rounds to 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Creates the folder that the given file path lies in. */
    public static void ensureDir(String filePath) {
        File parent = new File(filePath).getParentFile();
        // Nothing happens when the path has no parent folder or the folder already exists.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Logger.e("mkdirs failed: " + parent);
        }
    }

    public static void copyFile(String src, String dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A failure while opening, reading or writing is only logged, and the method returns
            // normally either way.
            Logger.e(e.toString());
        }
    }

    public static void deleteImage(String path) {
        // A null or missing path does nothing.
        if (path != null && new File(path).exists() && !new File(path).delete()) {
            Logger.e("delete failed: " + path);
        }
    }
}
