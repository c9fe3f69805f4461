/*
 * Holds one shared supplier instance whose get() calls Feature.createFour() anew on every
 * invocation.
 */
package com.google.android.gms.measurement.internal;

/**
 * Supplies the value returned by {@link Feature#createFour()}.
 */
final class AppMeasurementSupplierFour implements AppMeasurementSupplier {
  static final AppMeasurementSupplier INSTANCE = new AppMeasurementSupplierFour();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private AppMeasurementSupplierFour() {}

  @Override
  public final Object get() {
    return Feature.createFour();
  }
}
