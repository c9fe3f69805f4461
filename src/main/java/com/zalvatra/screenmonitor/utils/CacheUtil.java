/*
 * Both public methods walk the internal and external cache trees recursively, and each treats a
 * null or missing folder as empty. getExternalCacheDir can return null when shared storage is
 * unavailable.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.Context;

import java.io.File;

/**
 * The size of the app's cache folders, as whole KB/MB/G text, and their clearing.
 */
public class CacheUtil {
    public static String getCacheSize(Context context) {
        // The summed byte count goes to FormatUtils with the pattern "#0", which drops the
        // decimals.
        return FormatUtils.formatFileSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()), "#0");
    }

    public static void clearCacheFiles(Context context) {
        // Passing false keeps the two cache roots and removes only what lies inside them.
        delete(context.getCacheDir(), false);
        delete(context.getExternalCacheDir(), false);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder or on an I/O error, and such a folder
        // then counts as zero bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file, boolean self) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, because a folder can be deleted only once it is empty.
                delete(child, true);
            }
        }
        if (self && !file.delete()) {
            unnamed.Logger.e("delete failed: " + file);
        }
    }
}
