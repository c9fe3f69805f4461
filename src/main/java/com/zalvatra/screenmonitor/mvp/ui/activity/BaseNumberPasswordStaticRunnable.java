package com.zalvatra.screenmonitor.mvp.ui.activity;

/**
 * BaseNumberPasswordActivityN 中的 Runnable 任务
 *
 * 在构造函数中传入所在活动 BaseNumberPasswordActivityN 实例，
 * 当 Runnable 被执行时，把该实例交给 BaseNumberPasswordActivityN 的静态方法
 */
public final class BaseNumberPasswordStaticRunnable implements Runnable {
    /**
     * A strong reference to the activity is kept while this task waits to run.
     */
    public final BaseNumberPasswordActivityN activity;

    public BaseNumberPasswordStaticRunnable(BaseNumberPasswordActivityN n) {
        activity = n;
    }

    @Override
    public void run() {
        // The stored instance is passed to the static method.
        BaseNumberPasswordActivityN.onStaticTask(activity);
    }
}
