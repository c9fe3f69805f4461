/*
 * Copies the bundled screen_monitor.html asset into the shared Documents directory. It does so
 * only when write-storage permission is held, external storage is mounted and no file of that name
 * exists yet. The copy streams 1 KB chunks, and on any error the partial file is removed before
 * both streams are closed. Failures are logged or printed and never thrown to the caller.
 */
package com.zalvatra.screenmonitor.utils;

import android.Manifest;
import android.os.Environment;

import com.zalvatra.screenmonitor.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger;

public class AssetHtmlExporter {
    /**
     * Returns the File even when mkdirs fails; the later FileOutputStream then throws, and the
     * copy's catch handles it.
     */
    private static File createFileWithParents(String path) {
        File file = new File(path);

        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                Logger.e("mkdirs failed");
            }
        }

        return file;
    }

    // Copies the bundled screen_monitor.html asset into the public Documents folder once
    public static void exportHtmlToDocuments() {
        try {
            if (PermissionUtil.lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger.i("lack write storage permission");
                return;
            }
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                Logger.e("内部存储不可用");
                return;
            }

            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
            File dst = createFileWithParents(dir + "/screen_monitor.html");
            // An existing file, even an older one, is never overwritten, so in effect the export
            // runs once.
            if (dst.exists()) {
                Logger.d("screen_monitor.html 已存在");
                return;
            }

            InputStream in = null;
            OutputStream out = null;
            try {
                in = App.getAppContext().getResources().getAssets().open("screen_monitor.html");
                out = new FileOutputStream(dst);
                byte[] buffer = new byte[1024];
                int len = 0;
                // read returns -1 at end of stream, which ends the loop, and only len bytes are
                // written so the short final chunk carries no stale buffer data.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } catch (Exception e) {
                Logger.e(e.toString());
                // a part-written copy would pass the exists check above forever
                dst.delete();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
