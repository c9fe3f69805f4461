/*
 * Concatenates an array of publishers into one stream, subscribing to each in turn only after the
 * previous one completes. A single ConcatSubscriber is both the subscriber of every source and the
 * subscription handed downstream, so the demand it tracks carries from one source to the next. Its
 * onComplete also advances to the next source, which is why subscribeActual calls it once to start
 * the first source.
 */
package com.smaato.sdk.core.flow;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Flow publisher that accepts array of other publishers and subscribe to them one by one.
 */
class ConcatFlow<T> extends Flow<T> {

    private final Publisher<? extends T>[] sources;

    ConcatFlow(final Publisher<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    void subscribeActual(final Subscriber<? super T> downstream) {
        final ConcatSubscriber<T> concatSubscriber = new ConcatSubscriber<>(downstream, sources);
        // Downstream gets the subscription before any source is subscribed, so any requests it
        // makes are recorded first and can be replayed onto the first source.
        downstream.onSubscribe(concatSubscriber);
        // Starts the chain by subscribing to source 0; with an empty array, index equals length at
        // once and downstream completes immediately.
        concatSubscriber.onComplete();
    }

    private static class ConcatSubscriber<T> implements Subscriber<T>, Subscription {

        /**
         * Position of the next source to subscribe, advanced only inside the onComplete drain
         * loop.
         */
        private volatile int index;

        private volatile boolean cancelled;
        private volatile boolean done;

        /**
         * Starts as a placeholder whose request is a no-op for positive amounts, so requests made
         * before the first source arrives only accumulate in requested.
         */
        private final AtomicReference<Subscription> upstream = new AtomicReference<>(SubscriptionHelper.INVALID_REQUEST);
        private final AtomicInteger wip = new AtomicInteger();
        private final AtomicLong requested = new AtomicLong();

        private final Subscriber<? super T> downstream;
        private final Publisher<? extends T>[] sources;

        ConcatSubscriber(final Subscriber<? super T> downstream, final Publisher<? extends T>[] sources) {
            this.downstream = downstream;
            this.sources = sources;
        }

        @Override
        public void onSubscribe(final Subscription s) {
            final Subscription current = upstream.get();
            if (SubscriptionHelper.INVALID_REQUEST != current) {
                current.cancel();
            }
            // The previous source's subscription is cancelled and replaced, and the outstanding
            // demand is re-requested so the new source continues where the last one stopped.
            if (upstream.compareAndSet(current, s)) {
                if (requested.get() > 0) {
                    s.request(requested.get());
                }
            }
        }

        @Override
        public void onNext(final T t) {
            if (!cancelled && !done) {
                downstream.onNext(t);
                SubscriptionHelper.produced(requested, 1);
            }
        }

        @Override
        public void onError(final Throwable ex) {
            if (!cancelled && !done) {
                downstream.onError(ex);
                done = true;
            } else {
                // Errors arriving after termination or cancellation cannot reach downstream and go
                // to the global handler instead.
                FlowPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (!cancelled && !done) {
                // Trampoline: if a source completes synchronously inside subscribe, the nested
                // call only bumps wip and returns, and this loop advances instead of recursing.
                // With two synchronous sources, wip goes from 1 to 2 during the first subscribe,
                // addAndGet(-1) leaves 1, so the loop runs again for source 1.
                if (wip.getAndIncrement() != 0) {
                    return;
                }

                int missed = 1;
                do {
                    int index = this.index;

                    if (index == sources.length) {
                        downstream.onComplete();
                        return;
                    }

                    sources[index].subscribe(this);

                    index++;
                    this.index = index;
                    missed = this.wip.addAndGet(-missed);
                } while (missed != 0);
            }
        }

        @Override
        public void request(final long n) {
            if (SubscriptionHelper.validateRequest(downstream, n)) {
                SubscriptionHelper.addRequested(requested, n);
                // Forwarded to the current source; before any source has subscribed, this hits the
                // placeholder and the demand waits in requested.
                upstream.get().request(n);
            }
        }

        @Override
        public void cancel() {
            SubscriptionHelper.terminate(upstream);
            cancelled = true;
        }
    }
}
