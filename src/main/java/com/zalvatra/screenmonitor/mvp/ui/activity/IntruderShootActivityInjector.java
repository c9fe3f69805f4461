package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.mvp.ui.adapter.IntruderShootAdapter;

import unnamed.IntruderShootPresenter;

// Field injection helpers for IntruderShootActivity.
public final class IntruderShootActivityInjector {
    public static void injectIntruderShootDependency(IntruderShootActivity activity, IntruderShootAdapter adapter) {
        activity.intruderShootAdapter = adapter;
    }

    public static void injectIntruderShootPresenter(IntruderShootActivity activity, IntruderShootPresenter presenter) {
        activity.presenter = presenter;
    }
}
