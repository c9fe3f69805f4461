/*
 * Puts an Activity's window into short-edge display cutout mode when a flag from rf1 is on and the
 * shared store's cutout value is still null, then installs WindowInsetsListener. That listener
 * records the cutout and sets the mode back to NEVER. applyCutoutMode is the switch used for both
 * steps.
 */
package com.google.android.gms.internal.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import javax.annotation.ParametersAreNonnullByDefault;

@TargetApi(28)
@ParametersAreNonnullByDefault
public final class DisplayCutoutHelper extends MobileDataStatusProvider {
  static void applyCutoutMode(boolean shouldUseCutout, Activity activity) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams windowAttributes = window.getAttributes();
    int mode =
        (shouldUseCutout
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
    // The attributes are written back only when the mode changes; setAttributes is what applies
    // the change to the window.
    if (mode != windowAttributes.layoutInDisplayCutoutMode) {
      windowAttributes.layoutInDisplayCutoutMode = mode;
      window.setAttributes(windowAttributes);
    }
  }

  @Override
  public final void Wwwwwwwwwwwwwwwwwww(Activity activity) {
    if (rf1.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(uj1.Wwwwwwwwwwwwwwwwwwwwwwwvv)
        && com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww()
            .Wwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwww() == null) {
      // Activities in multi-window mode keep their current mode and get no listener.
      if (!activity.isInMultiWindowMode()) {
        applyCutoutMode(true, activity);
        activity.getWindow().getDecorView()
            .setOnApplyWindowInsetsListener(
                new WindowInsetsListener(this, activity));
      }
    }
  }
}
