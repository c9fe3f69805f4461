/*
 * Fails each subscriber right after giving it a no-op subscription, using a throwable the supplier
 * builds anew for each subscription.
 */
package com.smaato.sdk.core.flow;

import java.util.concurrent.Callable;

class FlowError<T> extends Flow<T> {

    private final Callable<? extends Throwable> errorSupplier;

    FlowError(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    void subscribeActual(Subscriber<? super T> s) {
        s.onSubscribe(new Subscription() {
            @Override
            public void request(long n) {
            }

            @Override
            public void cancel() {
            }
        });

        try {
            s.onError(errorSupplier.call());
        } catch (Throwable e) {
            ExceptionUtils.throwIfFatal(e);
            // If the supplier throws a non-fatal throwable, that throwable is delivered instead.
            s.onError(e);
        }
    }
}
