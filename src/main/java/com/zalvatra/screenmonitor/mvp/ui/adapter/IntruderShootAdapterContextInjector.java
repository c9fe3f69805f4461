/*
 * Supplies the context IntruderShootAdapter uses for strings, colours and Glide by setting its
 * field.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.content.Context;

public final class IntruderShootAdapterContextInjector {
  public static void injectContext(IntruderShootAdapter adapter, Context context) {
    adapter.context = context;
  }
}
