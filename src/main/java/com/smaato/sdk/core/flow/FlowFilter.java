/*
 * Passes on only the items for which a predicate holds, testing each item on a wrapping subscriber
 * created per subscription. A rejected item is replaced by a request for one more upstream item,
 * which keeps downstream demand intact. A predicate that throws cancels the source and fails the
 * downstream. Error and completion pass straight through.
 */
package com.smaato.sdk.core.flow;

class FlowFilter<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Predicate1<? super T> predicate;

    FlowFilter(Publisher<T> source, Predicate1<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new FilterSubscriber<>(s, predicate));
    }

    private static class FilterSubscriber<T, K> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final Predicate1<? super T> predicate;
        private Subscription upstream;

        FilterSubscriber(Subscriber<? super T> downstream, Predicate1<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // The upstream subscription goes downstream as is; each filtered-out item is asked for
            // again in onNext, so demand counts passed items only.
            upstream = s;
            downstream.onSubscribe(s);
        }

        @Override
        public void onNext(T t) {
            final boolean result;
            try {
                // Example: downstream requests 3 and the predicate keeps even numbers. Items 1, 2
                // and 3 arrive, and 1 and 3 each trigger request(1), bringing 4 and 5. Item 5
                // triggers one more, bringing 6, so the downstream gets 2, 4 and 6.
                result = predicate.test(t);
            } catch (Throwable e) {
                ExceptionUtils.throwIfFatal(e);
                // upstream is set in onSubscribe, so this relies on onSubscribe arriving before
                // any item.
                upstream.cancel();
                downstream.onError(e);
                return;
            }
            if (result) {
                downstream.onNext(t);
            } else {
                upstream.request(1);
            }
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
