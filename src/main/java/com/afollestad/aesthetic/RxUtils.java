/*
 * Supplies two RxJava helpers: an error consumer that prints and rethrows, and a transformer that
 * moves emissions to the Android main thread and shares one upstream subscription.
 */
package com.afollestad.aesthetic;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxUtils {

  public static Consumer<Throwable> errorHandler() {
    return new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        // printStackTrace writes to standard error, then propagate rethrows runtime errors
        // unchanged and wraps checked ones in RuntimeException.
        throwable.printStackTrace();
        // Always rethrows the error
        Exceptions.propagate(throwable);
      }
    };
  }

  public static <T> ObservableTransformer<T, T> schedulersTransformer() {
    return new ObservableTransformer<T, T>() {
      @Override public ObservableSource<T> apply(Observable<T> observable) {
        // observeOn runs before share, so every subscriber receives the same main-thread
        // emissions; share subscribes upstream on the first subscriber and disposes it after the
        // last one leaves.
        return observable
            .observeOn(AndroidSchedulers.mainThread())
            .share();
      }
    };
  }
}
