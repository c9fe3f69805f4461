/*
 * Holds one shared supplier instance whose get() calls Feature.createThree() anew on every
 * invocation, with no caching.
 */
package com.google.android.gms.measurement.internal;

/**
 * Supplies the value returned by {@link Feature#createThree()}.
 */
final class AppMeasurementSupplierThree implements AppMeasurementSupplier {
  static final AppMeasurementSupplier INSTANCE = new AppMeasurementSupplierThree();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private AppMeasurementSupplierThree() {}

  @Override
  public final Object get() {
    return Feature.createThree();
  }
}
