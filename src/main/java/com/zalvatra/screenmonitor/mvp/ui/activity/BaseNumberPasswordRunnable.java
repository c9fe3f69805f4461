package com.zalvatra.screenmonitor.mvp.ui.activity;

/**
 * BaseNumberPasswordActivityN 中的 Runnable 任务
 *
 * 在构造函数中传入所在活动 BaseNumberPasswordActivityN 实例，
 * 当 Runnable 被执行时，转而调用对应实例的回调函数
 */
public final class BaseNumberPasswordRunnable implements Runnable {
    /**
     * A strong reference to the activity is kept while this task waits to run.
     */
    public final BaseNumberPasswordActivityN activity;

    public BaseNumberPasswordRunnable(BaseNumberPasswordActivityN baseNumberPasswordActivityN) {
        activity = baseNumberPasswordActivityN;
    }

    @Override
    public void run() {
        // Runs without checking whether the activity is still alive.
        activity.onPasswordTask();
    }
}
