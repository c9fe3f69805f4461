package com.zalvatra.screenmonitor.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator, which lets it watch failed device unlocks.
 */
public class DeviceManagerBC extends DeviceAdminReceiver {
}
