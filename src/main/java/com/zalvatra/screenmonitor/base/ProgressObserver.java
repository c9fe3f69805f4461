/*
 * RxJava Observer that mirrors a request's lifecycle onto a BaseView: loading is shown on
 * subscribe and hidden when the stream completes or fails. A failure is also shown as a formatted
 * error message. The showProgress flag only gates the loading indicator, and errors are always
 * reported.
 */
package com.zalvatra.screenmonitor.base;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.R;

import io.reactivex.disposables.Disposable;
import unnamed.Logger;
import io.reactivex.Observer;

public class ProgressObserver<T> implements Observer<T> {
    private BaseView view;
    private boolean showProgress;

    public ProgressObserver(BaseView view, boolean progress) {
        this.view = view;
        this.showProgress = progress;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.logTrace();
        if (showProgress) {
            view.showLoading();
        }

    }

    /**
     * Only logs; items go nowhere unless a subclass overrides this.
     */
    @Override
    public void onNext(T t) {
        Logger.logTrace();

    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e.toString());
        if (showProgress) {
            view.hideLoading();
        }
        view.showError(App.getAppContext().getString(R.string.error_msg,e.toString()));
    }

    @Override
    public void onComplete() {
        Logger.logTrace();
        if (showProgress) {
            view.hideLoading();
        }
    }
}
