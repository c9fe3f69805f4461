/*
 * Lets Dagger build AppRecommendAdapter; each get call returns a new adapter whose activity is
 * still unset.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import dagger.internal.Factory;

public final class AppRecommendAdapterFactory implements Factory<AppRecommendAdapter> {
  public static AppRecommendAdapter newInstance() {
    return new AppRecommendAdapter();
  }

  @Override
  public AppRecommendAdapter get() {
    return newInstance();
  }
}
