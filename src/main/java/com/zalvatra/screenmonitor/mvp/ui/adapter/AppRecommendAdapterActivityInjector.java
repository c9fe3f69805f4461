/*
 * Supplies the activity AppRecommendAdapter uses for Glide by writing its package-private field
 * directly.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.app.Activity;

public final class AppRecommendAdapterActivityInjector {
  public static void injectActivity(AppRecommendAdapter adapter, Activity activity) {
    adapter.activity = activity;
  }
}
