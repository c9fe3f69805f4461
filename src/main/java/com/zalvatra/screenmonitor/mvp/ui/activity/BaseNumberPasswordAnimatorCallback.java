/*
 * Bridges YoYo's animator callback to a password animation handler by forwarding each Animator it
 * receives to the handler held at construction.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

/**
 * BaseNumberPasswordActivityN 中的 YoYo 动画回调函数
 *
 * 在构造函数中传入 BaseNumberPasswordActivityN.BaseNumberPasswordAnimationHandler 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class BaseNumberPasswordAnimatorCallback implements YoYo.AnimatorCallback {
    public final BaseNumberPasswordActivityN.BaseNumberPasswordAnimationHandler owner;

    public BaseNumberPasswordAnimatorCallback(BaseNumberPasswordActivityN.BaseNumberPasswordAnimationHandler handler) {
        owner = handler;
    }

    @Override
    public void call(Animator animator) {
        // The handler is not checked for null, so a null handler given to the constructor throws
        // here, when the animation fires.
        owner.onAnimatorCall(animator);
    }
}
