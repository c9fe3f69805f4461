package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.zalvatra.screenmonitor.mvp.ui.adapter.LocalAlbumAdapter;

import unnamed.AlbumSource;

// Field injection helpers for LocalAlbumActivity.
public final class LocalAlbumBinder {
    /**
     * Direct field writes; they must run before LocalAlbumActivity first uses these fields.
     */
    public static void injectAlbumSource(LocalAlbumActivity activity, AlbumSource source) {
        activity.albumSource = source;
    }

    /**
     * Overwrites any adapter already assigned.
     */
    public static void injectAlbumAdapter(LocalAlbumActivity activity, LocalAlbumAdapter adapter) {
        activity.albumAdapter = adapter;
    }
}
