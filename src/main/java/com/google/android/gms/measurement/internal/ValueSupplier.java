/*
 * Stateless singleton, reachable only through INSTANCE; its one method returns the result of a
 * static call on Wwwwwwwwwwwwwwww.
 */
package com.google.android.gms.measurement.internal;

final class ValueSupplier implements WWwwwwwwwwwwwwwwwwwwvvv {
  static final WWwwwwwwwwwwwwwwwwwwvvv INSTANCE = new ValueSupplier();

  private ValueSupplier() {}

  @Override
  public final Object Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return Wwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwvv();
  }
}
