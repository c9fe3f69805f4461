/*
 * Presenter base that stores its attached view and collects RxJava subscriptions so that onDestroy
 * can cancel them together.
 */
package com.zalvatra.screenmonitor.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter implements Presenter {
    protected BaseView view;

    private CompositeDisposable compositeDisposable;

    /**
     * 将订阅加入管理器中，销毁时统一取消
     */
    protected void addDisposable(Disposable d) {
        // The container is created on first use, so a presenter that never subscribes allocates
        // none.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    @Override
    public void attachView(BaseView view) {
        this.view = view;
    }
    @Override
    public void detachView() {
    }
    @Override
    public void start() {
    }

    @Override
    public void onDestroy() {
        // Null when nothing was added. Once disposed, a CompositeDisposable disposes any later add
        // immediately.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

}
