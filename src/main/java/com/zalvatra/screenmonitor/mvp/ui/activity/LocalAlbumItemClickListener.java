/*
 * Relays taps on album list items from the quick adapter to onItemClicked in LocalAlbumActivity,
 * passing the adapter, tapped view and position unchanged.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * LocalAlbumActivity 中的列表子项点击监听器，
 * 实现 OnItemClickListener 接口
 *
 * 在构造函数中传入所在活动 LocalAlbumActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class LocalAlbumItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final LocalAlbumActivity activity;

    public LocalAlbumItemClickListener(LocalAlbumActivity localAlbumActivity) {
        activity = localAlbumActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Holds no state beyond the activity, so one instance can serve every item of the adapter.
        activity.onItemClicked(adapter, view, position);
    }
}
