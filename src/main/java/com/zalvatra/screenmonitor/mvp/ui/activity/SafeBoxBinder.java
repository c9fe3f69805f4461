/*
 * Static setters that store an IntruderShootPresenter in SafeBoxActivity's safeBoxSource field and
 * an IntruderShootAdapter in its intruderShootAdapter field, overwriting whatever those fields
 * held.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.mvp.ui.adapter.IntruderShootAdapter;

import unnamed.IntruderShootPresenter;

// Field injection helpers for SafeBoxActivity.
public final class SafeBoxBinder {
    public static void injectSafeBoxSource(SafeBoxActivity activity, IntruderShootPresenter source) {
        activity.safeBoxSource = source;
    }

    public static void injectIntruderShootAdapter(SafeBoxActivity activity, IntruderShootAdapter adapter) {
        activity.intruderShootAdapter = adapter;
    }
}
