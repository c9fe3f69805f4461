/*
 * Detects a two-finger long press from touch events and then shows a debug menu with Ad
 * Information, Creative Preview and Troubleshooting entries. onTouchEvent runs a small state
 * machine in touchState. It posts longPressRunnable on the handler when the second finger lands
 * and removes it if the gesture breaks. When the runnable runs, logLongPressSignal opens the menu
 * through showDebugDialog. A chosen entry goes through onDebugModeSelected, which either shows
 * dialogText as name/value pairs with a Share button or submits work through execute; dialogText
 * is read at that point, not when the menu opens.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Debug dialog opened by a two-finger long press; offers Ad Information, Creative Preview
 * and Troubleshooting.
 */
public final class AdDebugDialog {
  private final Context context;
  /**
   * Calls logLongPressSignal when the handler runs it; the same instance is both posted and
   * removed, so removeCallbacks can find it.
   */
  private Runnable longPressRunnable = new LongPressRunnable(this);
  /**
   * Movement limit in pixels, taken from the platform's scaled touch slop for this context's
   * display density.
   */
  private int touchSlop;
  private Handler handler;
  /**
   * Gesture state: 0 after the first finger goes down, ACTION_POINTER_DOWN (5) while two fingers
   * wait out the delay, 4 once the long press fired, -1 after the gesture broke; only ACTION_DOWN
   * resets it to 0.
   */
  private int touchState = 0;
  /**
   * Down position of the first pointer; isNear measures pointer 0 against it.
   */
  private PointF firstPoint;
  /**
   * Position of the second pointer when it went down; isNear measures pointer 1 against it.
   */
  private PointF startPoint;
  private String dialogText;
  private String debugSignal;
  private String afmaVersion;
  private String adUnitId;

  public AdDebugDialog(Context context) {
    this.context = context;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

    handler = com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwww()
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  /**
   * Returns true if both pointers are still within the touch slop of where they went down.
   */
  private final boolean isNear(float p0x, float p0y, float p1x, float p1y) {
    // Each axis must differ by strictly less than touchSlop; with a slop of 24, a move from x=100
    // to x=124 already fails.
    return Math.abs(firstPoint.x - p0x) < touchSlop
        && Math.abs(firstPoint.y - p0y) < touchSlop
        && Math.abs(startPoint.x - p1x) < touchSlop
        && Math.abs(startPoint.y - p1y) < touchSlop;
  }

  /**
   * Returns the index the title was stored at, so showDebugDialog gets positions 0, 1 and 2 in the
   * order the rows appear in the menu.
   */
  private static int addOption(List<String> options, String title, boolean enabled) {
    options.add(title);
    return options.size() - 1;
  }

  public final void setAfmaVersion(String version) {
    afmaVersion = version;
  }

  final void logLongPressSignal() {
    // State 4 makes later events of this gesture fall through every branch of onTouchEvent until
    // the next ACTION_DOWN.
    touchState = 4;
    showDebugDialog();
  }

  final void logTouchSignal() {
    // Passes the context, ad unit id and AFMA version as last set through the setters; fields
    // never set are passed as null.
    com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwww()
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwww(context, adUnitId, afmaVersion);
  }

  final void logSwipeSignal() {
    // Like logTouchSignal, but it also passes the debug signal.
    com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwww()
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(context, adUnitId, afmaVersion, debugSignal);
  }

  public final void setDebugSignal(String debugSignal) {
    this.debugSignal = debugSignal;
  }

  public final void setDialogText(String dialogText) {
    this.dialogText = dialogText;
  }

  /**
   * Tracks a two-finger long press.
   *
   * When a second finger goes down, a delayed callback is posted that opens the debug dialog.
   * It is cancelled if a pointer moves beyond the touch slop or the pointer count is no
   * longer two.
   */
  public final void onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    int historySize = event.getHistorySize();
    int pointerCount = event.getPointerCount();

    // A new gesture always restarts the machine, clearing a failed (-1) or finished (4) state and
    // recording the first finger.
    if (action == MotionEvent.ACTION_DOWN) {
      touchState = 0;
      firstPoint = new PointF(event.getX(0), event.getY(0));
      return;
    }

    if (touchState == -1) {
      // We've tried and failed at the current gesture.
      return;
    }

    // Only the first extra finger of a fresh gesture starts the timer; a third finger arrives in
    // state 5 and cancels through the pointer count check below.
    if (touchState == 0 && action == MotionEvent.ACTION_POINTER_DOWN) {
      touchState = MotionEvent.ACTION_POINTER_DOWN;
      startPoint = new PointF(event.getX(1), event.getY(1));
      // The delay is the value rf1 returns for uj1.WWwwwwwwwwwwwwwwwvvvv; if both fingers stay
      // within the slop that long, longPressRunnable opens the menu.
      handler.postDelayed(
          longPressRunnable,
          rf1.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(uj1.WWwwwwwwwwwwwwwwwvvvv));
      return;
    }

    // The touch state has moved to the two finger state, watch for the touch to
    // remain within the touch slop.
    if (touchState == MotionEvent.ACTION_POINTER_DOWN) {

      // A non-move event passes if exactly two pointers are reported; a move must also keep every
      // historical and current sample within the slop.
      boolean nearStart = pointerCount == 2;
      if (action == MotionEvent.ACTION_MOVE) {
        // Batched samples since the last event are checked too, so a quick excursion and return
        // within one batch still cancels.
        for (int i = 0; i < historySize && nearStart; ++i) {
          nearStart = nearStart && isNear(
              event.getHistoricalX(0, i), event.getHistoricalY(0, i),
              event.getHistoricalX(1, i), event.getHistoricalY(1, i));
        }
        // event.getX() and getY() read pointer index 0, the same as getX(0) and getY(0).
        nearStart = nearStart && isNear(
            event.getX(), event.getY(),
            event.getX(1), event.getY(1));
      }

      // Failing sets -1 so later events are ignored until the next ACTION_DOWN, and removes the
      // pending callback so the menu does not open.
      if (!nearStart) {
        touchState = -1;
        handler.removeCallbacks(longPressRunnable);
      }
    }
  }

  /**
   * Builds an ACTION_SEND intent carrying adInfo as plain text, wraps it in a chooser titled
   * "Share via" and hands it with the context to Wwwwwwwwwwwwwxwww.
   */
  final void shareAdInfo(String adInfo, DialogInterface dialogInterface, int i) {
    com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    Wwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwww(
        context,
        Intent.createChooser(
            new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, adInfo),
            "Share via"));
  }

  /**
   * Compares option against i, j and k, which this method treats as the menu positions of Ad
   * Information, Creative Preview and Troubleshooting; a value matching none of them does nothing.
   */
  final void onDebugModeSelected(
      int i, int j, int k, DialogInterface dialogInterface, int option) {
    if (option == i) {
      // An AlertDialog needs an Activity context for its window, so any other context only logs
      // and returns.
      if (!(context instanceof Activity)) {
        Illllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwww("Can not create dialog without Activity Context");
        return;
      }
      String adInfo = "No debug information";
      if (!TextUtils.isEmpty(dialogText)) {
        // Each '+' becomes '%20' before the text is set as an already-encoded query, so "a=b+c" is
        // parsed as "a=b%20c".
        String queryString = dialogText.replaceAll("\\+", "%20");
        Uri uri = new Uri.Builder().encodedQuery(queryString).build();
        StringBuilder builder = new StringBuilder();
        com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        Map<String, String> params = Wwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwv(uri);
        // Each pair is written as "name = value" followed by a blank line, and trim then drops the
        // last separator, so {a=1, b=2} gives "a = 1\n\nb = 2".
        for (String parameter : params.keySet()) {
          builder.append(parameter)
              .append(" = ")
              .append(params.get(parameter))
              .append("\n\n");
        }
        adInfo = builder.toString().trim();
        // A query with no parameters yields an empty string, which falls back to the default
        // message.
        if (TextUtils.isEmpty(adInfo)) {
          adInfo = "No debug information";
        }
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage(adInfo);
      builder.setTitle("Ad Information");
      AlertDialog.OnClickListener shareListener = new Mmmmmmmmmmmmmmmmmmm(this, adInfo);
      builder.setPositiveButton("Share", shareListener);
      AlertDialog.OnClickListener closeListener = Mmmmmmmmmmmmmmmm.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
      builder.setNegativeButton("Close", closeListener);
      AlertDialog alertDialog = builder.create();
      alertDialog.show();

    } else if (option == j) {
      // Creative Preview and Troubleshooting only log and submit a task built from this dialog
      // through execute; no dialog is shown on these paths.
      Illllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww("Debug mode [Creative Preview] selected.");
      Illllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.execute(new Mmmmmmmmmmmmmmmmm(this));
    } else if (option == k) {
      Illllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww("Debug mode [Troubleshooting] selected.");
      Illllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.execute(new Mmmmmmmmmmmmmm(this));
    }
  }

  /**
   * Shows the alert with three options: Creative Preview, Troubleshooting, Ad Information.
   */
  public final void showDebugDialog() {
    // Showing a dialog for an Activity whose window token is no longer valid throws
    // BadTokenException; it is caught and logged, so the gesture does not crash the app.
    try {
      if (!(context instanceof Activity)) {
        Illllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwww("Can not create dialog without Activity Context");
        return;
      }
      // Creative Preview is labelled enabled when the string from the shared
      // Wwwwwwwwwwwwwwwwwwwwww object is non-empty, and Troubleshooting when its boolean is true.
      boolean previewEnabled =
          !TextUtils.isEmpty(
              com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwww()
                  .Wwwwwwwwwwwwwwwwwwwwwww());
      boolean troubleshootingEnabled =
          com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwww()
              .Wwwwwwwwwwwwwwwwwwwwww();

      String previewOption = previewEnabled ? "Creative Preview (Enabled)" : "Creative Preview";
      String troubleshootingOption =
          troubleshootingEnabled ? "Troubleshooting (Enabled)" : "Troubleshooting";

      List<String> options = new ArrayList<>();
      // Insertion order fixes positions 0, 1 and 2, and these indices go to the item listener so a
      // tapped row can be matched to its option.
      int adInfo = addOption(options, "Ad Information", true);
      int i = addOption(options, previewOption, true);
      int j = addOption(options, troubleshootingOption, true);

      // The second builder argument is the theme resource id, supplied by the shared
      // Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww object.
      AlertDialog.Builder builder =
          new AlertDialog.Builder(context,
              com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
                  .Wwwwwwwwwwwwwww());
      builder.setTitle("Select a Debug Mode")
          .setItems(
              options.toArray(new String[0]),
              new Mmmmmmmmmmmmmmmmmm(this, adInfo, i, j));
      AlertDialog alert = builder.create();
      alert.show();
    } catch (WindowManager.BadTokenException ex) {
      Wwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwww("", ex);
    }
  }

  public final void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  @Override
  public final String toString() {
    // Null fields print as "null", e.g. "{Dialog: x,DebugSignal: null,AFMA Version: 1,Ad Unit ID:
    // u}".
    StringBuilder builder = new StringBuilder(100);
    builder.append("{Dialog: ")
        .append(dialogText)
        .append(",DebugSignal: ")
        .append(debugSignal)
        .append(",AFMA Version: ")
        .append(afmaVersion)
        .append(",Ad Unit ID: ")
        .append(adUnitId)
        .append(
                "}");
    return builder.toString();
  }

  /**
   * Sets dialogText after the one-argument constructor has read the touch slop and obtained the
   * handler.
   */
  public AdDebugDialog(Context context, String dialogText) {
    this(context);
    this.dialogText = dialogText;
  }
}
