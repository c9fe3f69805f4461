package com.zalvatra.screenmonitor.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class IntruderCaptureUtils {
    /**
     * Starts the camera app with the given action, writing its photo to savePath, and returns the
     * photo's Uri; the result comes back to the activity under requestCode.
     */
    public static Uri buildCameraUri(Activity activity, String action, String savePath, int requestCode) {
        File file = new File(savePath);
        EmailUtils.ensureDir(savePath);
        Uri uri = FilePaths.getUri2(activity, file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }
}
