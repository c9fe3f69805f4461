/*
 * Shared helpers for subscription bookkeeping: sentinel subscriptions, request validation, single
 * assignment and terminal swapping of upstream references, and lock-free demand counters in which
 * Long.MAX_VALUE means unbounded and is never decremented.
 */
package com.smaato.sdk.core.flow;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

abstract class SubscriptionHelper {

    /**
     * Sentinel stored in an upstream reference to mark it cancelled; it ignores every call.
     */
    private static final Subscription CANCELLED = new Subscription() {
        @Override
        public void request(final long n) {
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * Placeholder for a subscriber without a real upstream yet; positive requests do nothing,
     * non-positive ones throw.
     */
    static final Subscription INVALID_REQUEST = new Subscription() {
        @Override
        public void request(final long n) {
            if (n <= 0L) {
                throw new IllegalArgumentException("§3.9 violated: request amount is negative [" + n + "]");
            }
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * Reports non-positive demand to downstream as an error instead of throwing; callers must act
     * on the false result.
     */
    static boolean validateRequest(final Subscriber<?> downstream, final long n) {
        if (n <= 0L) {
            downstream.onError(new IllegalArgumentException("§3.9 violated: request amount is negative [" + n + "]"));
            return false;
        } else {
            return true;
        }
    }

    static boolean setOnce(final AtomicReference<Subscription> upstream, final Subscription s) {
        if (!upstream.compareAndSet(null, s)) {
            s.cancel();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compare-and-set loop that retries on contention; once the counter reaches Long.MAX_VALUE it
     * stays there.
     */
    static void addRequested(final AtomicLong requested, final long n) {
        for (; ; ) {
            final long a = requested.get();
            if (Long.MAX_VALUE == a) {
                return;
            }

            if (requested.compareAndSet(a, addCap(a, n))) {
                return;
            }
        }
    }

    /**
     * Subtracts n emitted items; if that would go below zero, for example 2 produced against 1
     * requested giving -1, it throws.
     */
    static void produced(final AtomicLong requested, final long n) {
        for (; ; ) {
            final long a = requested.get();
            if (a == Long.MAX_VALUE) {
                return;
            }

            final long u = a - n;
            if (u < 0) {
                throw new IllegalStateException("More produced than requested: " + u);
            }

            if (requested.compareAndSet(a, u)) {
                return;
            }
        }
    }

    /**
     * The placeholder subscription is delivered first because subscribers expect onSubscribe
     * before any terminal signal.
     */
    static void error(Subscriber<?> subscriber, Throwable throwable) {
        subscriber.onSubscribe(INVALID_REQUEST);
        subscriber.onError(throwable);
    }

    static void complete(Subscriber<?> subscriber) {
        subscriber.onSubscribe(INVALID_REQUEST);
        subscriber.onComplete();
    }

    /**
     * Swaps in CANCELLED and cancels whatever was there, skipping null and already cancelled
     * values; getAndSet ensures concurrent callers cancel the previous subscription at most once.
     */
    static void terminate(final AtomicReference<Subscription> upstream) {
        final Subscription current = upstream.get();
        if (CANCELLED != current) {
            Subscription andSet = upstream.getAndSet(CANCELLED);
            if (CANCELLED != andSet && null != andSet) {
                andSet.cancel();
            }
        }
    }

    /**
     * Saturating add: Long.MAX_VALUE - 1 plus 5 wraps to a negative value, so Long.MAX_VALUE is
     * returned instead.
     */
    private static long addCap(final long a, final long b) {
        final long u = a + b;
        if(u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

}
