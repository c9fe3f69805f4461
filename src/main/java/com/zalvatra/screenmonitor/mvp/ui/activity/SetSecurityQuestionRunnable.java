/*
 * Wraps onQuestionTask of SetSecurityQuestionActivity as a Runnable so it can be posted or
 * scheduled to run later.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

/**
 * 设置安全问题页面的 Runnable 任务
 *
 * 在构造函数中传入所在活动 SetSecurityQuestionActivity 实例，
 * 当 Runnable 被执行时，转而调用对应实例的回调函数
 */
public final class SetSecurityQuestionRunnable implements Runnable{
    public final SetSecurityQuestionActivity activity;

    public SetSecurityQuestionRunnable(SetSecurityQuestionActivity setSecurityQuestionActivity) {
        activity = setSecurityQuestionActivity;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable, which is not always the UI thread.
        activity.onQuestionTask();
    }
}
