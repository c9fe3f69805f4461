/*
 * Forwards each frame update of a ValueAnimator to onAnimationUpdated in WelcomeActivityN, passing
 * the animator so the activity can read its current value.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.animation.ValueAnimator;

/**
 * 欢迎页面动画更新监听器
 *
 * 在构造函数中传入所在活动 WelcomeActivityN 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class WelcomeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WelcomeActivityN activity;

    public WelcomeAnimatorUpdateListener(WelcomeActivityN welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Called on every animation frame, so the activity's handler runs many times during one
        // animation.
        activity.onAnimationUpdated(animation);
    }
}
