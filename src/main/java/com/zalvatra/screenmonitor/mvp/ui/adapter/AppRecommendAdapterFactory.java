package com.zalvatra.screenmonitor.mvp.ui.adapter;

import unnamed.Factory;

public final class AppRecommendAdapterFactory implements Factory<AppRecommendAdapter> {
  public static AppRecommendAdapter newInstance() {
    // Activity is not set here; inject it before use.
    return new AppRecommendAdapter();
  }
}
