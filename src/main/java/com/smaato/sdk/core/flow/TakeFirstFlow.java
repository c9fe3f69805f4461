/*
 * Lets through only the first item of a source: on that item the downstream gets onNext and then
 * onComplete, and the upstream subscription is cancelled. A done flag drops every later signal,
 * and a source that ends before any item has its onComplete or onError forwarded once.
 */
package com.smaato.sdk.core.flow;

import java.util.concurrent.atomic.AtomicReference;

class TakeFirstFlow<T> extends Flow<T> {
    private final Publisher<T> source;

    TakeFirstFlow(Publisher<T> source) {
        this.source = source;
    }

    @Override
    void subscribeActual(Subscriber<? super T> downstream) {
        source.subscribe(new TakeFirstSubscriber<>(downstream));
    }

    private static class TakeFirstSubscriber<T> implements Subscriber<T>, Subscription {

        /**
         * Holds the source subscription once setOnce returns true; cancel hands it to
         * Subscriptions.terminate.
         */
        private final AtomicReference<Subscription> upstream = new AtomicReference<>();

        private final Subscriber<? super T> downstream;

        private volatile boolean done;

        TakeFirstSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void request(long n) {
            if (Subscriptions.validateRequest(downstream, n)) {
                upstream.get().request(n);
            }
        }

        @Override
        public void cancel() {
            Subscriptions.terminate(upstream);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            downstream.onComplete();
            done = true;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                return;
            }

            downstream.onError(t);
            done = true;
        }

        @Override
        public void onNext(T item) {
            if (done) {
                return;
            }

            downstream.onNext(item);
            downstream.onComplete();
            // Cancelling goes through the stored upstream reference, which onSubscribe filled in.
            cancel();
            done = true;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (Subscriptions.setOnce(upstream, s)) {
                // The downstream gets the source's subscription itself, not this object, so its
                // request and cancel calls go straight to the source.
                downstream.onSubscribe(s);
            }
        }
    }
}
