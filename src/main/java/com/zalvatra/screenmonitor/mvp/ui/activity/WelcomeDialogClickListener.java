/*
 * Stateless singleton that sends welcome dialog button presses to the static onWelcomeDialogClick
 * of WelcomeActivityN.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.DialogInterface;

/**
 * 欢迎页面弹框按钮点击监听器，转交给 WelcomeActivityN 的静态方法
 */
public final class WelcomeDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * One instance is shared because the class holds no state, and the private constructor
     * prevents other instances.
     */
    public static final WelcomeDialogClickListener INSTANCE = new WelcomeDialogClickListener();

    private WelcomeDialogClickListener() {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WelcomeActivityN.onWelcomeDialogClick(dialog, which);
    }
}
