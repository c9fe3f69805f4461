/*
 * Handles the insets pass after DisplayCutoutHelper has switched the window into short-edge mode.
 * While the shared cutout value is still null, it stores the display cutout's bounding rectangles
 * as a string, or an empty string when no cutout is reported. On every call it then sets the
 * cutout mode back to NEVER and lets the view apply the insets as usual.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;
import java.util.Locale;

final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
  private final Activity activity;

  /**
   * Only the activity is kept; the helper argument is not stored.
   */
  WindowInsetsListener(DisplayCutoutHelper cutoutHelper, Activity activity) {
    this.activity = activity;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    if (com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwww()
        .Wwwwwwwwwwwwwwwwwwwwwwwww() == null) {
      DisplayCutout cutout = windowInsets.getDisplayCutout();
      if (cutout != null) {
        Wwwwwwwwwwwwwwwwwwwwwxwww cutoutStore =
            com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww()
                .Wwwwwwwwwwwwwwwww();
        List<Rect> bounds = cutout.getBoundingRects();
        String cutoutInfo = "";
        // Each rectangle becomes "left,top,right,bottom", and rectangles are joined with '|', e.g.
        // "0,0,100,80|980,0,1080,80"; an empty list stores an empty string.
        for (Rect bound : bounds) {
          String boundsString =
              String.format(
                  Locale.US, "%d,%d,%d,%d", bound.left, bound.top, bound.right, bound.bottom);
          // The separator is added only once something is already present, so the string never
          // starts with '|'.
          if (!TextUtils.isEmpty(cutoutInfo)) {
            cutoutInfo += "|";
          }
          cutoutInfo = String.valueOf(cutoutInfo).concat(String.valueOf(boundsString));
        }
        cutoutStore.Wwwwwwwwwwwwwwwwwwwwwwwwww(cutoutInfo);
      } else {
        com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww()
            .Wwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwww("");
      }
    }
    DisplayCutoutHelper.applyCutoutMode(false, activity);
    // After the cutout mode is reset, the view's default handling still processes the insets.
    return view.onApplyWindowInsets(windowInsets);
  }
}
