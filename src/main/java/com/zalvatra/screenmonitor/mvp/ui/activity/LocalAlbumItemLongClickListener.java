/*
 * Relays long presses on album list items to onItemLongClicked in LocalAlbumActivity, with the
 * adapter, pressed view and position.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * LocalAlbumActivity 中的列表子项长按监听器，
 * 实现 OnItemLongClickListener 接口
 *
 * 在构造函数中传入所在活动 LocalAlbumActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class LocalAlbumItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    public final LocalAlbumActivity activity;

    public LocalAlbumItemLongClickListener(LocalAlbumActivity localAlbumActivity) {
        activity = localAlbumActivity;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity's boolean is returned unchanged, so only the activity decides whether the
        // long press counts as handled.
        return activity.onItemLongClicked(adapter, view, position);
    }
}
