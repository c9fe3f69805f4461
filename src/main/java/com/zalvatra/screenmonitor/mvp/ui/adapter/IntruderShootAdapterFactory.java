/*
 * Lets Dagger build IntruderShootAdapter; each get call returns a fresh adapter whose context is
 * still unset.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import dagger.internal.Factory;

public final class IntruderShootAdapterFactory implements Factory<IntruderShootAdapter> {
  public static IntruderShootAdapter newInstance() {
    return new IntruderShootAdapter();
  }

  @Override
  public IntruderShootAdapter get() {
    return newInstance();
  }
}
