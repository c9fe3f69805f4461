/*
 * Tells SafeBoxActivity, through onSdkInitialized, when MoPub SDK initialization has finished.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import com.mopub.common.SdkInitializationListener;

/**
 * MoPub SDK 完成初始化时的回调
 *
 * 在构造函数中传入所在活动 SafeBoxActivity 实例，
 * 当回调函数被触发时，转而调用对应实例的回调函数
 */
public final class SafeBoxSdkInitListener implements SdkInitializationListener {
    public final SafeBoxActivity activity;

    public SafeBoxSdkInitListener(SafeBoxActivity safeBoxActivity) {
        activity = safeBoxActivity;
    }

    @Override
    public void onInitializationFinished() {
        // Carries no result; the activity learns only that initialization ended.
        activity.onSdkInitialized();
    }
}
