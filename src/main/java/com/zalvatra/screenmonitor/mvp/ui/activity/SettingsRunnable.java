package com.zalvatra.screenmonitor.mvp.ui.activity;

/**
 * SettingsActivity 中的 Runnable 任务
 *
 * 在构造函数中传入所在活动 SettingsActivity 实例，
 * 当 Runnable 被执行时，把该实例交给 SettingsActivity 的静态方法
 */
public final class SettingsRunnable implements Runnable {
    /**
     * A strong reference to the activity is kept until this task runs or is dropped.
     */
    public final SettingsActivity activity;

    public SettingsRunnable(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void run() {
        // Passes the stored instance to the static method instead of calling an instance method.
        SettingsActivity.onSettingsTask(activity);
    }
}
