/*
 * Passes source items through, and if the source completes without emitting any item, switches
 * once to a publisher obtained from the callable. Errors from either publisher go straight
 * downstream. One inner subscriber object subscribes to both publishers and carries the current
 * upstream and the outstanding demand, so downstream sees a single subscription. If the fallback
 * also completes, that completion goes downstream whether or not it emitted.
 */
package com.smaato.sdk.core.flow;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class OnErrorResumeCallableFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Callable<? extends Publisher<? extends T>> callable;

    OnErrorResumeCallableFlow(Publisher<T> source, Callable<? extends Publisher<? extends T>> callable) {
        this.source = source;
        this.callable = callable;
    }

    @Override
    void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new OnErrorResumeCallableSubscriber<>(subscriber, callable));
    }

    private static class OnErrorResumeCallableSubscriber<T> implements Subscriber<T>, Subscription {

        private final Subscriber<? super T> subscriber;
        private final Callable<? extends Publisher<? extends T>> callable;

        /**
         * The CANCELLED sentinel means no upstream yet: onSubscribe forwards the first
         * subscription downstream as this object, and later ones replace the current upstream.
         */
        private final AtomicReference<Subscription> upstream = new AtomicReference<>(SubscriptionHelper.CANCELLED);
        /**
         * Outstanding demand, raised through addRequested and updated per item through produced,
         * so it can be requested again from the fallback.
         */
        private final AtomicLong requested = new AtomicLong();

        private volatile boolean cancelled;
        private volatile boolean done;
        private volatile boolean emitted;
        /**
         * Set before the callable runs, so a second empty completion ends the stream instead of
         * calling the callable again.
         */
        private volatile boolean resumed;

        OnErrorResumeCallableSubscriber(Subscriber<? super T> subscriber,
                                        Callable<? extends Publisher<? extends T>> callable) {
            this.subscriber = subscriber;
            this.callable = callable;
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
                if (resumed || emitted) {
                    subscriber.onComplete();
                    done = true;
                } else {
                    // nothing was emitted: switch once to the publisher from the callable
                    resumed = true;

                    final Publisher<? extends T> publisher;
                    try {
                        publisher = callable.call();
                    } catch (Throwable callableError) {
                        ExceptionUtils.handleError(callableError);
                        // The source subscription is terminated and the callable's failure is sent
                        // downstream as the error.
                        SubscriptionHelper.terminate(upstream);
                        subscriber.onError(callableError);
                        return;
                    }
                    publisher.subscribe(this);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!cancelled && !done) {
                subscriber.onError(throwable);
                done = true;
            } else {
                FlowPlugins.onError(throwable);
            }
        }

        @Override
        public void onNext(T object) {
            if (!cancelled && !done) {
                SubscriptionHelper.produced(requested, 1);
                subscriber.onNext(object);
                emitted = true;
            }
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            final Subscription previous = upstream.get();
            // For the fallback, the previous upstream is the source's subscription, which is
            // cancelled before it is replaced.
            if (SubscriptionHelper.CANCELLED != previous) {
                previous.cancel();
            }
            if (upstream.compareAndSet(previous, subscription)) {
                if (SubscriptionHelper.CANCELLED == previous) {
                    subscriber.onSubscribe(this);
                } else if (requested.get() > 0) {
                    subscription.request(requested.get());
                }
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validateRequest(subscriber, n)) {
                SubscriptionHelper.addRequested(requested, n);
                upstream.get().request(n);
            }
        }
    }

}
