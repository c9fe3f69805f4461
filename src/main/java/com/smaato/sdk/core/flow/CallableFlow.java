/*
 * Turns a Callable into a flow of at most one item: the downstream receives a subscription, and
 * the callable runs on the thread that calls request, only when validateRequest accepts the count.
 */
package com.smaato.sdk.core.flow;

import java.util.concurrent.Callable;

class CallableFlow<T> extends Flow<T> {
    private final Callable<? extends T> callable;

    CallableFlow(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    void subscribeActual(Subscriber<? super T> downstream) {
        downstream.onSubscribe(new CallableSubscription<>(downstream, callable));
    }

    private static class CallableSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Callable<? extends T> callable;

        CallableSubscription(Subscriber<? super T> downstream, Callable<? extends T> callable) {
            this.downstream = downstream;
            this.callable = callable;
        }

        @Override
        public void request(long n) {
            if (Subscriptions.validateRequest(downstream, n)) {
                final T item;
                try {
                    item = callable.call();
                } catch (Throwable t) {
                    // If the callable throws, the error takes the place of both the item and
                    // onComplete.
                    ExceptionUtils.throwIfFatal(t);
                    downstream.onError(t);
                    return;
                }

                // A null result is not emitted; the downstream then sees only onComplete.
                if (item != null) {
                    downstream.onNext(item);
                }
                downstream.onComplete();
            }
        }

        @Override
        public void cancel() {
            // Do nothing
        }
    }
}
