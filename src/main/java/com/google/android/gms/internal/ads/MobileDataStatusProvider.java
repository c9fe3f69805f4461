/*
 * Reports whether mobile data is on as a de1 value: ENUM_TRUE only when the ACCESS_NETWORK_STATE
 * check through Wwwwwwwwwwwwwxwww passes and TelephonyManager says data is enabled, and ENUM_FALSE
 * in every other case.
 */
package com.google.android.gms.internal.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.TelephonyManager;

@TargetApi(26)
public class MobileDataStatusProvider extends Mmmmmmmmmmmmmmmmmmmmmmmmmmm {
  @Override
  public final de1 Wwwwwwwwwwwwwwwwwwwwwwwwwwww(Context context, TelephonyManager telephonyManager) {
    com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    // When this check fails, the telephony manager is never queried.
    if (Wwwwwwwwwwwwwxwww.Wwwwwwwwwv(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
      if (telephonyManager.isDataEnabled()) {
        return de1.ENUM_TRUE;
      } else {
        return de1.ENUM_FALSE;
      }
    } else {
      return de1.ENUM_FALSE;
    }
  }
}
