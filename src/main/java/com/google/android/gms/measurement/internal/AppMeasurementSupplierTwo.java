/*
 * Holds one shared supplier instance whose get() calls Feature.createTwo() anew on every
 * invocation.
 */
package com.google.android.gms.measurement.internal;

/**
 * Supplies the value returned by {@link Feature#createTwo()}.
 */
final class AppMeasurementSupplierTwo implements AppMeasurementSupplier {
  static final AppMeasurementSupplier INSTANCE = new AppMeasurementSupplierTwo();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private AppMeasurementSupplierTwo() {}

  @Override
  public final Object get() {
    return Feature.createTwo();
  }
}
