/*
 * Passes each view event it receives, along with the view and the down flag, to onViewEvent in
 * SafeBoxActivity.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;

import unnamed.ViewEvent;
import unnamed.ViewEvents;

/**
 * SafeBoxActivity 中的视图事件监听器
 *
 * 在构造函数中传入所在活动 SafeBoxActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class SafeBoxViewListener implements ViewEvents.Listener {
    public final SafeBoxActivity activity;

    public SafeBoxViewListener(SafeBoxActivity safeBoxActivity) {
        activity = safeBoxActivity;
    }

    @Override
    public boolean onEvent(View view, ViewEvent event, boolean down) {
        // Whatever the activity returns goes back to the event source unchanged.
        return activity.onViewEvent(view, event, down);
    }
}
