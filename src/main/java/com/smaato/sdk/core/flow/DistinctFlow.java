/*
 * Passes on an item only if the mapper gives it a key not seen before in the current subscription.
 * Each subscriber keeps its own set of keys, so subscriptions never share this state, and the set
 * grows with the number of distinct keys. The subscription and terminal signals go to the
 * downstream subscriber unchanged.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

class DistinctFlow<T, K> extends Flow<T> {

    @NonNull
    private final Publisher<T> source;
    @NonNull
    private final Function1<? super T, K> mapper;

    DistinctFlow(@NonNull Publisher<T> source,
                 @NonNull Function1<? super T, K> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> s) {
        source.subscribe(new DistinctSubscriber<>(s, mapper));
    }

    private static class DistinctSubscriber<T, K> implements Subscriber<T> {

        /**
         * Keys are compared with equals and hashCode and kept for the whole subscription; nothing
         * removes them.
         */
        private final Set<K> seen = new HashSet<>();
        @NonNull
        private final Subscriber<? super T> downstream;
        @NonNull
        private final Function1<? super T, K> mapper;

        DistinctSubscriber(@NonNull Subscriber<? super T> downstream, @NonNull Function1<? super T, K> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(@NonNull Subscription s) {
            downstream.onSubscribe(s);
        }

        @Override
        public void onNext(@NonNull T value) {
            boolean isDistinct;
            try {
                K key = mapper.apply(value);
                // add returns false for a key already in the set, so keys a, b, a let the first
                // two items through and drop the third.
                isDistinct = seen.add(key);
            } catch (Throwable ex) {
                ExceptionUtils.throwIfFatal(ex);
                // If the mapper throws, the item is not passed on and the exception is sent
                // downstream as an error.
                downstream.onError(ex);
                return;
            }
            if(isDistinct) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
