/*
 * Static setters put an already built adapter and presenter straight into AboutActivity's
 * package-visible fields, with no checks, so a null argument is stored as null.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.mvp.ui.adapter.AppRecommendAdapter;

import unnamed.RecommendPresenter;

// Field injection helpers for AboutActivity.
public final class AboutActivityInjector {
    public static void injectAboutAdapter(AboutActivity activity, AppRecommendAdapter adapter) {
        activity.appRecommendAdapter = adapter;
    }

    public static void injectAboutPresenter(AboutActivity activity, RecommendPresenter presenter) {
        activity.presenter = presenter;
    }
}
