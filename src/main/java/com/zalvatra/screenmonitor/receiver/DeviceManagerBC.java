package com.zalvatra.screenmonitor.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.utils.IntruderCaptureUtils;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

/**
 * The app's device administrator, which lets it watch failed device unlocks: each one is
 * photographed and recorded.
 */
public class DeviceManagerBC extends DeviceAdminReceiver {
    @Override
    public void onPasswordFailed(Context context, Intent intent) {
        PrefsUtils.putString("error_unlock_msg", context.getString(R.string.error_device_password));
        IntruderCaptureUtils.captureIntruder(context);
    }
}
