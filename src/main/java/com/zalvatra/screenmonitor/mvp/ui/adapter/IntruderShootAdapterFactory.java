package com.zalvatra.screenmonitor.mvp.ui.adapter;

import unnamed.Factory;

public final class IntruderShootAdapterFactory implements Factory<IntruderShootAdapter> {
  /**
   * Context is not set here; inject it before use.
   */
  public static IntruderShootAdapter newInstance() {
    return new IntruderShootAdapter();
  }
}
