/*
 * Wraps a downstream subscriber so the chain can be disposed. It accepts one upstream
 * subscription, hands itself downstream as the subscription, and forwards signals until cancelled.
 * Cancelling or disposing cancels upstream and drops the downstream reference, after which signals
 * and requests are ignored.
 */
package com.smaato.sdk.core.flow;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

class DisposableSubscriber<T> implements Subscriber<T>, Subscription, Disposable {

    private final AtomicReference<Subscription> upstream = new AtomicReference<>();
    private volatile Subscriber<? super T> downstream;

    DisposableSubscriber(final Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(final Subscription s) {
        // A second subscription is cancelled by setOnce, and downstream is not told about it.
        if (SubscriptionHelper.setOnce(upstream, s)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T next) {
        if (this.downstream == null) {
            return;
        }
        this.downstream.onNext(next);
    }

    @Override
    public void onComplete() {
        if (this.downstream == null) {
            return;
        }
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (this.downstream == null) {
            return;
        }
        this.downstream.onError(t);
    }

    @Override
    public void request(long n) {
        if (downstream == null) {
            return;
        }
        if (SubscriptionHelper.validateRequest(downstream, n)) {
            upstream.get().request(n);
        }
    }

    @Override
    public void cancel() {
        SubscriptionHelper.terminate(upstream);
        // Clearing downstream is what makes the null checks in the signal and request methods drop
        // later events.
        downstream = null;
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public void addTo(Collection<Disposable> disposables) {
        DisposableDefaults.addTo(this, disposables);
    }
}
