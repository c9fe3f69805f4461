/*
 * Wraps a source so that each subscription gets its own filter, which remembers only the key of
 * the previous item. Memory stays constant because only that one key is kept. A key seen earlier
 * can pass again once a different key has come between. The subscription and terminal signals go
 * to the downstream subscriber unchanged.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

/**
 * Drops an item when its key equals the previous item's key; only adjacent repeats are dropped.
 */
class DistinctUntilChangedFlow<T, K> extends Flow<T> {

    @NonNull
    private final Publisher<T> source;
    @NonNull
    private final Function1<? super T, K> mapper;

    DistinctUntilChangedFlow(@NonNull Publisher<T> source,
                             @NonNull Function1<? super T, K> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> s) {
        source.subscribe(new DistinctUntilChangedSubscriber<>(s, mapper));
    }

    private static class DistinctUntilChangedSubscriber<T, K> implements Subscriber<T> {

        /**
         * Holds the previous item's key, not the item itself.
         */
        private volatile K lastValue;
        /**
         * Needed apart from lastValue because a null key is valid and cannot mean that nothing has
         * arrived yet.
         */
        private volatile boolean hasValue;
        @NonNull
        private final Subscriber<? super T> downstream;
        @NonNull
        private final Function1<? super T, K> mapper;

        DistinctUntilChangedSubscriber(@NonNull Subscriber<? super T> downstream, @NonNull Function1<? super T, K> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(@NonNull Subscription s) {
            downstream.onSubscribe(s);
        }

        @Override
        public void onNext(@NonNull T value) {
            K key;
            try {
                key = mapper.apply(value);
            } catch (Throwable ex) {
                ExceptionUtils.throwIfFatal(ex);
                // A failing mapper leaves lastValue and hasValue as they were, so the next item is
                // compared with the last key that was computed successfully.
                downstream.onError(ex);
                return;
            }
            // Keys are compared with equals(); the first item always passes, whatever its key.
            if (!hasValue || !java.util.Objects.equals(lastValue, key)) {
                downstream.onNext(value);
            }
            // The key is stored even when the item is dropped; keys 1, 1, 2, 1 let the first,
            // third and fourth items through.
            lastValue = key;
            hasValue = true;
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
