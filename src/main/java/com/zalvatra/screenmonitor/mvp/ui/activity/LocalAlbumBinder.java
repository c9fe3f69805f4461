/*
 * Static setters that put a LocalAlbumPresenter and a LocalAlbumAdapter into a
 * LocalAlbumActivity's fields; each call only assigns, so it replaces any earlier value.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.mvp.ui.adapter.LocalAlbumAdapter;

import unnamed.LocalAlbumPresenter;

// Field injection helpers for LocalAlbumActivity.
public final class LocalAlbumBinder {
    public static void injectAlbumSource(LocalAlbumActivity activity, LocalAlbumPresenter source) {
        activity.presenter = source;
    }

    public static void injectAlbumAdapter(LocalAlbumActivity activity, LocalAlbumAdapter adapter) {
        activity.adapter = adapter;
    }
}
