/*
 * Holds one shared supplier instance whose get() calls Feature.createOne() anew on every
 * invocation.
 */
package com.google.android.gms.measurement.internal;

/**
 * Supplies the value returned by {@link Feature#createOne()}.
 */
final class AppMeasurementSupplierOne implements AppMeasurementSupplier {
  static final AppMeasurementSupplier INSTANCE = new AppMeasurementSupplierOne();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private AppMeasurementSupplierOne() {}

  @Override
  public final Object get() {
    return Feature.createOne();
  }
}
