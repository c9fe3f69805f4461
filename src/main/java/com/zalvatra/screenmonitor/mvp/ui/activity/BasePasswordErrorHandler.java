/*
 * Stateless singleton that forwards every error it receives to the static handleError of
 * BasePasswordActivityN.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import unnamed.ErrorCallbacks;

/**
 * 异常处理器，把收到的异常转交给 BasePasswordActivityN 的静态方法
 */
public final class BasePasswordErrorHandler implements ErrorCallbacks.Handler {
    /**
     * One shared instance is enough because the handler keeps no state.
     */
    public static final BasePasswordErrorHandler INSTANCE = new BasePasswordErrorHandler();

    private BasePasswordErrorHandler() {}

    @Override
    public void onError(Throwable t) {
        BasePasswordActivityN.handleError(t);
    }
}
