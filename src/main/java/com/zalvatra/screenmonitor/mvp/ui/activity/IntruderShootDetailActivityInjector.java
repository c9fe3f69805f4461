package com.zalvatra.screenmonitor.mvp.ui.activity;

import unnamed.IntruderShootPresenter;

// Field injection helper for IntruderShootDetailActivity.
public final class IntruderShootDetailActivityInjector {
    public static void injectIntruderShootDetailDependency(IntruderShootDetailActivity activity, IntruderShootPresenter presenter) {
        activity.presenter = presenter;
    }
}
