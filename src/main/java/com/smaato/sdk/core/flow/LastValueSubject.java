/*
 * Multicasts items to every current subscriber and remembers the latest item for lastValue().
 * Subscribers stay in a concurrent queue until a terminal signal clears it or they cancel. A
 * subscriber arriving after completion or error gets that terminal signal replayed. One arriving
 * earlier gets only the items sent after it joined, not the stored value. Signals after the first
 * terminal one are dropped.
 */
package com.smaato.sdk.core.flow;

import com.smaato.sdk.core.util.Optional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class LastValueSubject<T> extends Subject<T> {

    private volatile T value;
    private volatile boolean done;
    private volatile Throwable error;

    /**
     * A ConcurrentLinkedQueue lets cancel() remove entries while the signal methods iterate over
     * the queue.
     */
    private Queue<LastValueSubscription<? super T>> observers;

    LastValueSubject() {
        this.observers = new ConcurrentLinkedQueue<>();
    }

    @Override
    public Optional<T> lastValue() {
        // Holds null until the first item arrives.
        return Optional.of(value);
    }

    @Override
    public void onComplete() {
        // A second completion, or one after an error, is ignored because done is already true.
        if (done) {
            return;
        }
        for (final LastValueSubscription<? super T> subscription : observers) {
            subscription.onComplete();
        }
        observers.clear();
        done = true;
    }

    @Override
    public void onError(Throwable throwable) {
        if (done) {
            return;
        }
        if (error != null) {
            FlowPlugins.onError(throwable);
            return;
        }
        // Recorded before the loop, so later subscribers also get onError.
        error = throwable;
        for (final LastValueSubscription<? super T> subscription : observers) {
            subscription.onError(throwable);
        }
        observers.clear();
        done = true;
    }

    @Override
    public void onNext(T object) {
        if (done) {
            return;
        }
        // Stored with or without subscribers, so lastValue() reports it.
        value = object;
        for (final LastValueSubscription<? super T> subscription : observers) {
            subscription.onNext(object);
        }
    }

    @Override
    void subscribeActual(Subscriber<? super T> subscriber) {
        final LastValueSubscription<? super T> subscription = new LastValueSubscription<>(subscriber);
        // onSubscribe runs before the subject decides whether to replay or enqueue, so the
        // subscriber holds its subscription before any signal arrives.
        subscriber.onSubscribe(subscription);
        try {
            if (done) {
                if (error != null) {
                    subscription.onError(error);
                } else {
                    subscription.onComplete();
                }
            } else {
                observers.add(subscription);
            }
        } catch (Throwable throwable) {
            ExceptionUtils.handleError(throwable);
            subscriber.onError(throwable);
        }
    }

    private class LastValueSubscription<T> implements Subscription {

        private final Subscriber<? super T> subscriber;

        LastValueSubscription(Subscriber<? super T> subscriber) {
            this.subscriber = subscriber;
        }

        public void onNext(T object) {
            subscriber.onNext(object);
        }

        public void onError(Throwable throwable) {
            subscriber.onError(throwable);
        }

        public void onComplete() {
            subscriber.onComplete();
        }

        @Override
        public void request(long n) {
            // This only validates n; the subject keeps no demand count, and onNext forwards every
            // item regardless of how many were requested.
            SubscriptionHelper.validateRequest(subscriber, n);
        }

        /**
         * Cancel takes the subscription out of the queue, so it gets no further signals.
         */
        @Override
        public void cancel() {
            observers.remove(this);
        }
    }

}
