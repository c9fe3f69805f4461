package com.google.android.gms.measurement.internal;

/**
 * Runnable which copies {@link EventSinkHolder#defaultEventSink} into the field {@link
 * EventSinkHolder#eventSink}.
 */
final class FieldCopyTask implements Runnable {
  private final EventSinkHolder owner;

  FieldCopyTask(EventSinkHolder holder) {
    this.owner = holder;
  }

  @Override
  public final void run() {
    // Reads the default at run time, not when the task was built, so a later change to the default
    // is what gets copied.
    owner.eventSink = owner.defaultEventSink;
  }
}
