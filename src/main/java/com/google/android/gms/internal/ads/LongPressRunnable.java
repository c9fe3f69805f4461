/*
 * Wraps AdDebugDialog.logLongPressSignal in a Runnable so the handler can post it after the
 * long-press delay.
 */
package com.google.android.gms.internal.ads;

final class LongPressRunnable implements Runnable {

  private final AdDebugDialog dialog;

  LongPressRunnable(AdDebugDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    dialog.logLongPressSignal();
  }
}
