/*
 * Passes a source through unchanged except that a default value is inserted once, just before the
 * first item the source emits. The downstream gets the source's own subscription, and completion
 * and errors are forwarded as they arrive.
 */
package com.smaato.sdk.core.flow;

class DefaultItemFlow<T> extends Flow<T> {
    private final Publisher<T> source;
    private final T defaultValue;

    DefaultItemFlow(Publisher<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    void subscribeActual(Subscriber<? super T> downstream) {
        this.source.subscribe(new DefaultItemSubscriber<>(downstream, defaultValue));
    }

    private static class DefaultItemSubscriber<T, U> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final T defaultValue;
        /**
         * Kept per subscriber, so each subscription gets its own leading default.
         */
        private volatile boolean emitted;

        DefaultItemSubscriber(Subscriber<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onComplete() {
            // If the source completes without any item, the default is never emitted.
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T item) {
            // The default value is emitted once, right before the first upstream item
            if (!emitted) {
                downstream.onNext(defaultValue);
                emitted = true;
            }
            downstream.onNext(item);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests go straight to the source, so the default is not counted: a request for 2
            // can yield the default plus 2 items.
            downstream.onSubscribe(s);
        }
    }
}
