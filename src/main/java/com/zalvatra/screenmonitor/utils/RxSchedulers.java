package com.zalvatra.screenmonitor.utils;

import unnamed.BackgroundSchedulers;
import unnamed.MainThreadSchedulers;
import unnamed.StreamTransformer;

public class RxSchedulers {
  /**
   * 切换异步加载线程
   */
    public static <T> StreamTransformer<T, T> applySchedulers() {
        // Work and disposal run on the background scheduler, results are delivered on the main
        // thread.
        return upstream -> upstream.subscribeOn(BackgroundSchedulers
                .background())
                .unsubscribeOn(BackgroundSchedulers
                        .background())
                .observeOn(MainThreadSchedulers.mainThread());

    }
}
