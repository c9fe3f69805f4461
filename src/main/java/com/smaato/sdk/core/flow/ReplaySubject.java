/*
 * A subject that remembers up to capacity of the most recent items and replays them to each new
 * subscriber before live items. Items go into a bounded queue and to every registered
 * ReplaySubscription. A terminal signal goes to all registered subscribers, who are then dropped,
 * and late subscribers receive the buffer followed by the stored terminal signal. Demand from
 * request is only validated, so items are emitted regardless of the amount requested.
 */
package com.smaato.sdk.core.flow;

import com.smaato.sdk.core.util.Optional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ReplaySubject<T> extends Subject<T> {

    private final int capacity;

    /**
     * Last item accepted into the buffer, read by lastValue.
     */
    private volatile T value;

    private volatile Throwable error;
    private volatile boolean done;

    /**
     * Live subscribers only; entries leave on cancel or are cleared at termination.
     */
    private Queue<ReplaySubscription<? super T>> subscribers = new ConcurrentLinkedQueue<>();
    private final Queue<T> buffer = new ConcurrentLinkedQueue<>();

    ReplaySubject(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public Optional<T> lastValue() {
        // Holds the last item received, with or without subscribers.
        return Optional.of(value);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        for (ReplaySubscription<? super T> subscriber : subscribers) {
            subscriber.emitComplete();
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            return;
        }
        if (error != null) {
            FlowPlugins.onError(t);
            return;
        }
        // Stored before the loop, so late subscribers also get the error.
        error = t;
        for (ReplaySubscription<? super T> subscriber : subscribers) {
            subscriber.emitError(t);
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        final boolean offer;
        try {
            // The oldest item is evicted to keep the buffer at capacity: with capacity 2, after a,
            // b, c it holds b, c, which is what a late subscriber is replayed.
            if (buffer.size() >= capacity) {
                buffer.remove();
            }
            offer = buffer.offer(t);
        } catch (Throwable error) {
            ExceptionUtils.throwIfFatal(error);
            onError(error);
            return;
        }

        if (offer) {
            value = t;
            for (ReplaySubscription<? super T> subscriber : subscribers) {
                subscriber.emitNext(t);
            }
        }
    }

    @Override
    void subscribeActual(final Subscriber<? super T> subscriber) {
        final ReplaySubscription<T> replay = new ReplaySubscription<>(subscriber);
        // The subscription is delivered before replay so the subscriber can cancel or request
        // before any item arrives.
        subscriber.onSubscribe(replay);
        try {
            for (T t : buffer) {
                replay.emitNext(t);
            }
            if (done) {
                if (error != null) {
                    replay.emitError(error);
                } else {
                    replay.emitComplete();
                }
            } else {
                // Registered only while not done; a subscriber arriving after termination gets the
                // replay plus the terminal signal and is never stored.
                subscribers.add(replay);
            }
        } catch (Throwable error) {
            ExceptionUtils.throwIfFatal(error);
            // A failure thrown by the subscriber's own callbacks during replay is reported back to
            // that subscriber.
            subscriber.onError(error);
        }
    }

    private class ReplaySubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;

        ReplaySubscription(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        public void emitNext(T t) {
            downstream.onNext(t);
        }

        public void emitError(Throwable error) {
            downstream.onError(error);
        }

        public void emitComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(final long n) {
            SubscriptionHelper.validateRequest(downstream, n);
        }

        @Override
        public void cancel() {
            subscribers.remove(this);
        }
    }

}
