/*
 * Passes source items and completion through, and on the first error asks resumeFunction for a
 * replacement publisher built from that error. The inner subscriber subscribes itself to the
 * replacement, so downstream keeps one subscription while the upstream and outstanding demand
 * carry over. A second error, from the replacement, goes downstream as it is. Signals after cancel
 * or termination are dropped, and such errors go to FlowPlugins.onError.
 */
package com.smaato.sdk.core.flow;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class OnErrorResumeFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction;

    OnErrorResumeFlow(Publisher<T> source, Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction) {
        this.source = source;
        this.resumeFunction = resumeFunction;
    }

    @Override
    void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new OnErrorResumeSubscriber<>(subscriber, resumeFunction));
    }

    private static class OnErrorResumeSubscriber<T> implements Subscriber<T>, Subscription {

        private final Subscriber<? super T> subscriber;
        private final Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction;

        /**
         * The CANCELLED sentinel marks that nothing has subscribed upstream yet, which lets
         * onSubscribe tell the first subscription from the replacement's.
         */
        private final AtomicReference<Subscription> upstream = new AtomicReference<>(SubscriptionHelper.CANCELLED);
        private final AtomicLong requested = new AtomicLong();

        private volatile boolean cancelled;
        private volatile boolean done;
        /**
         * Non-null once a resume has happened; the code uses it only as that marker and never
         * sends the stored error on.
         */
        private volatile Throwable error;

        OnErrorResumeSubscriber(Subscriber<? super T> subscriber,
                                Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction) {
            this.subscriber = subscriber;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void cancel() {
            if (!cancelled && !done) {
                SubscriptionHelper.terminate(upstream);
                cancelled = true;
            }
        }

        @Override
        public void onComplete() {
            if (!cancelled && !done) {
                subscriber.onComplete();
                done = true;
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!cancelled && !done) {
                if (error != null) { // already resumed once, so pass the error downstream
                    subscriber.onError(throwable);
                    done = true;
                    return;
                }

                // Stored before resumeFunction runs, so an error from the replacement takes the
                // branch above instead of resuming again.
                error = throwable;

                final Publisher<? extends T> publisher;
                try {
                    publisher = resumeFunction.apply(throwable);
                } catch (Throwable resumeError) {
                    ExceptionUtils.handleError(resumeError);
                    // If resumeFunction throws, the source subscription is terminated and that
                    // throw, not the original error, goes downstream.
                    SubscriptionHelper.terminate(upstream);
                    subscriber.onError(resumeError);
                    return;
                }
                publisher.subscribe(this);
            } else {
                FlowPlugins.onError(throwable);
            }
        }

        @Override
        public void onNext(T object) {
            if (!cancelled && !done) {
                subscriber.onNext(object);
                SubscriptionHelper.produced(requested, 1);
            }
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            final Subscription previous = upstream.get();
            // When the replacement subscribes, the failed source's subscription is cancelled
            // before it is swapped out.
            if (SubscriptionHelper.CANCELLED != previous) {
                previous.cancel();
            }
            if (upstream.compareAndSet(previous, subscription)) {
                if (SubscriptionHelper.CANCELLED == previous) {
                    subscriber.onSubscribe(this);
                } else if (requested.get() > 0) {
                    // Example: with 3 requested and no item delivered before the error, requested
                    // holds 3 and the replacement receives request(3).
                    subscription.request(requested.get());
                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validateRequest(subscriber, n)) {
                SubscriptionHelper.addRequested(requested, n);
                // Demand goes to whichever upstream is current at call time, and it is also
                // recorded for any later replacement.
                upstream.get().request(n);
            }
        }
    }

}
