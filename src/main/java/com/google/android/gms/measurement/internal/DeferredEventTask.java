/*
 * Captures a logEvent call's arguments at construction and makes that call on the stored EventSink
 * when run, so the call can happen later or on another thread.
 */
package com.google.android.gms.measurement.internal;

/**
 * Runnable which forwards its arguments to
 * {@link EventSink#logEvent(String, String, Object, long)}.
 */
final class DeferredEventTask implements Runnable {
  private final EventSink target;
  private final String eventName;
  private final String origin;
  private final Object value;
  private final long timestamp;

  DeferredEventTask(EventSink eventSink, String eventName, String origin, Object value,
      long timestamp) {
    this.target = eventSink;
    this.eventName = eventName;
    this.origin = origin;
    this.value = value;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    // Each run repeats the same call with the same stored arguments.
    target.logEvent(eventName, origin, value, timestamp);
  }
}
