/*
 * Replays a source through a bounded buffer: each item from the source is queued, dropping the
 * oldest once the limit is reached, and is then passed downstream. The queue and the done and
 * error fields belong to the flow, not to a subscriber, so every subscriber shares them. When the
 * source calls onSubscribe, the downstream first gets that subscription, then every buffered item,
 * then the stored terminal event if the flow is done.
 */
package com.smaato.sdk.core.flow;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class BoundedBufferFlow<T> extends Flow<T> {
    private final Publisher<T> source;
    private final Queue<T> queue;
    private final long limit;
    /**
     * Set only by onError; when done is true, a null here means the flow completed normally.
     */
    private volatile Throwable error;
    private volatile boolean done;


    BoundedBufferFlow(Publisher<T> source, long limit) {
        this.source = source;
        this.limit = limit;
        this.queue = new ConcurrentLinkedQueue<>();
    }

    @Override
    void subscribeActual(Subscriber<? super T> downstream) {
        this.source.subscribe(new BoundedBufferSubscriber(downstream));
    }

    private class BoundedBufferSubscriber implements Subscriber<T> {

        private final Subscriber<? super T> downstream;

        BoundedBufferSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            downstream.onComplete();
            done = true;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                return;
            }

            // error is set before done, so a subscriber replaying in between that sees done also
            // sees the error.
            error = t;
            downstream.onError(t);
            done = true;
        }

        @Override
        public void onNext(T item) {
            if (done) {
                return;
            }

            final boolean offered;
            try {
                // Drop the oldest buffered item once the limit is reached
                if (queue.size() >= limit) {
                    // With limit 2 and items a, b, c arriving in turn, the third call removes a,
                    // leaving b and c.
                    queue.remove();
                }
                offered = queue.offer(item);
            } catch (Throwable t) {
                // A failure while buffering goes to downstream onError after throwIfFatal, and
                // this item is not forwarded.
                ExceptionUtils.throwIfFatal(t);
                downstream.onError(t);
                return;
            }

            if (offered) {
                downstream.onNext(item);
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            downstream.onSubscribe(s);

            // Replay buffered items and the terminal event, if any
            for (T t : queue) {
                downstream.onNext(t);
            }

            if (done) {
                if (error != null) {
                    downstream.onError(error);
                }
                else {
                    downstream.onComplete();
                }
            }
        }
    }
}
