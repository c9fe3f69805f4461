/*
 * Lifecycle contract between a view and its presenter; BaseFragment calls attachView and
 * onDestroy.
 */
package com.zalvatra.screenmonitor.base;

public interface Presenter {
    /**
     * 给当前Present绑定View
     */
    void attachView(BaseView view);

    /**
     * 解绑View
     */
    void detachView();

    /**
     * 当View被销毁时调用,释放资源
     */
    void start();

    void onDestroy();
}
