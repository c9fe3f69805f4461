/*
 * Callbacks a presenter or ProgressObserver uses to show loading state and errors.
 */
package com.zalvatra.screenmonitor.base;

public interface BaseView {

    /**
     * 请求开始时显示加载
     */
    void showLoading();

    /**
     * 请求结束时隐藏加载
     */
    void hideLoading();

    /**
     * 请求出错时弹出错误信息
     */
    void showError(String msg);
}
