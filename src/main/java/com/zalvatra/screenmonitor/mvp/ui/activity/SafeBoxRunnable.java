package com.zalvatra.screenmonitor.mvp.ui.activity;

/**
 * SafeBoxActivity 中的 Runnable 任务
 *
 * 在构造函数中传入所在活动 SafeBoxActivity 实例，
 * 当 Runnable 被执行时，转而调用对应实例的回调函数
 */
public final class SafeBoxRunnable implements Runnable {
    /**
     * A strong reference to the activity is kept while this task waits to run.
     */
    public final SafeBoxActivity activity;

    public SafeBoxRunnable(SafeBoxActivity safeBoxActivity) {
        activity = safeBoxActivity;
    }

    @Override
    public void run() {
        // Runs whenever the task is executed, with no check that the activity is still alive.
        activity.onRunnableTask();
    }
}
