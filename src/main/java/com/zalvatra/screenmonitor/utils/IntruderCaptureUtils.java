package com.zalvatra.screenmonitor.utils;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.receiver.DeviceManagerBC;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.Initializer;
import unnamed.Logger;
import unnamed.ScrollToTopEvent;

public class IntruderCaptureUtils {
    /**
     * Starts the camera app with the given action, writing its photo to savePath, and returns the
     * photo's Uri; the result comes back to the activity under requestCode.
     */
    public static Uri buildCameraUri(Activity activity, String action, String savePath, int requestCode) {
        File file = new File(savePath);
        CommonUtils.ensureDir(savePath);
        Uri uri = FilePaths.getUri(activity, file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /** Capture is on while DeviceManagerBC is an active device administrator. */
    public static boolean isCaptureEnabled(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getApplicationContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        return manager.isAdminActive(new ComponentName(context, DeviceManagerBC.class));
    }

    /**
     * After a failed unlock, takes a photo with the front camera into the save folder
     * (`photo_save_path`) and stores it as an intruder record with the message that the failed
     * unlock left in `error_unlock_msg`. The photo is taken once the caller has returned, so that
     * message is already written.
     */
    public static void captureIntruder(Context context) {
        if (!isCaptureEnabled(context)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(IntruderCaptureUtils::takePhoto);
    }

    private static void takePhoto() {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
            }
        }
        if (cameraId < 0) {
            Logger.logError("no front camera");
            return;
        }
        try {
            Camera camera = Camera.open(cameraId);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, (data, taken) -> {
                taken.release();
                saveShoot(data);
            });
        } catch (IOException | RuntimeException e) {
            Logger.logError(e.toString());
        }
    }

    private static void saveShoot(byte[] data) {
        String dir = PrefsUtils.getString("photo_save_path", FilePaths.getIntruderPhotoDir());
        long now = System.currentTimeMillis();
        File file = new File(dir, "IMG_" + FormatUtils.formatFileTimestamp(now) + ".jpg");
        CommonUtils.ensureDir(file.getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Logger.logError(e.toString());
            return;
        }
        Initializer.getInstance().saveIntruderShoot(new IntruderShoot(null, file.getPath(), FormatUtils.formatDateTime(now),
                PrefsUtils.getString("error_unlock_msg", ""), PrefsUtils.getString("account_name", ""), false, 0));
        EventBus.getDefault().post(new ScrollToTopEvent());
    }
}
