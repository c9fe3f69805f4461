/*
 * Supplies a transformer for compose that runs subscription and disposal on the io scheduler and
 * delivers emissions on the Android main thread.
 */
package com.zalvatra.screenmonitor.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
  /**
   * 切换异步加载线程
   */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers
                .io())
                .unsubscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
