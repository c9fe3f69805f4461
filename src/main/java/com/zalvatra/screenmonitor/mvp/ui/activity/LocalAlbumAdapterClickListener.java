/*
 * Dialog button handler for a single album list item: it captures the adapter and item position
 * when the dialog is built and passes them, with the dialog and pressed button, to onAdapterClick
 * in LocalAlbumActivity.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * LocalAlbumActivity 中针对列表某一项的弹窗点击监听器
 *
 * 在构造函数中传入所在活动 LocalAlbumActivity 实例、适配器及位置，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class LocalAlbumAdapterClickListener implements DialogInterface.OnClickListener {
    public final LocalAlbumActivity activity;
    public final BaseQuickAdapter adapter;
    /**
     * Fixed at construction and not checked again against the adapter when the button is pressed.
     */
    public final int position;

    public LocalAlbumAdapterClickListener(LocalAlbumActivity localAlbumActivity, BaseQuickAdapter baseQuickAdapter, int mPosition) {
        activity = localAlbumActivity;
        adapter = baseQuickAdapter;
        position = mPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onAdapterClick(adapter, position, dialog, which);
    }
}
