/*
 * Moves delivery of a source's items and terminal event onto an Executor. Items from the source go
 * into a queue, and every signal or request schedules a drain task; the wip counter lets only one
 * task at a time emit, while requested limits how many queued items go out. onComplete and onError
 * raise active, and the terminal event is sent only once the queue is empty.
 */
package com.smaato.sdk.core.flow;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class ObserveOnFlow<T> extends Flow<T> {
    private final Publisher<T> source;
    private final Executor executor;

    ObserveOnFlow(Publisher<T> source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }

    @Override
    void subscribeActual(Subscriber<? super T> downstream) {
        source.subscribe(new ObserveOnSubscriber<>(downstream, executor));
    }

    private static class ObserveOnSubscriber<T> implements Subscriber<T>, Subscription {

        private final AtomicReference<Subscription> upstream = new AtomicReference<>();
        private final Queue<T> queue = new ConcurrentLinkedQueue<>();
        /**
         * Counts drain tasks that have started but not yet been handled by the emitting loop; only
         * the task that moves it from zero emits.
         */
        private final AtomicInteger wip = new AtomicInteger();
        private final AtomicLong requested = new AtomicLong();
        /**
         * Number of terminal events received; drain sends one only when it reads 1 and can lower
         * it to 0.
         */
        private final AtomicInteger active = new AtomicInteger();
        private final Subscriber<? super T> downstream;
        private final Executor executor;
        private volatile Throwable error;
        private volatile boolean cancelled;

        ObserveOnSubscriber(Subscriber<? super T> downstream, Executor executor) {
            this.downstream = downstream;
            this.executor = executor;
        }

        @Override
        public void request(long n) {
            if (Subscriptions.validateRequest(downstream, n)) {
                Subscriptions.addRequested(requested, n);
                upstream.get().request(n);
                // Items queued while demand was used up go out now.
                drain();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            Subscriptions.terminate(upstream);
        }

        @Override
        public void onComplete() {
            if (active.getAndIncrement() == 0) {
                drain();
            }

        }

        @Override
        public void onError(Throwable t) {
            // The error is stored only for the first terminal event, so drain can tell an error
            // from completion.
            if (active.getAndIncrement() == 0) {
                error = t;
                drain();
            }
        }

        @Override
        public void onNext(T item) {
            if (queue.offer(item)) {
                drain();
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (Subscriptions.setOnce(upstream, s)) {
                downstream.onSubscribe(this);
            }
        }

        private void drain() {
            executor.execute(() -> {
                if (wip.getAndIncrement() != 0) {
                    return;
                }

                // missed starts at this task's own increment; the loop repeats while other tasks
                // raised wip during the pass.
                int missed = 1;
                do {
                    long emitted = 0;
                    // emitted is subtracted from requested after each pass, so one request(n)
                    // lets n items out in all.
                    long r = requested.get();
                    synchronized (queue) {
                        // With 3 requested and 5 queued, three items go out, requested drops to 0,
                        // and two wait for the next request.
                        while (emitted != r && !cancelled && !queue.isEmpty()) {
                            downstream.onNext(queue.poll());
                            emitted++;
                        }
                        Subscriptions.produced(requested, emitted);

                        // Completion waits for an empty queue, so queued items are not cut off by
                        // the terminal event; after cancel, neither is sent.
                        if (!cancelled && active.get() == 1 && queue.isEmpty()) {
                            if (active.decrementAndGet() == 0) {
                                if (error != null) {
                                    downstream.onError(error);
                                } else {
                                    downstream.onComplete();
                                }
                            }
                        }
                    }

                    missed = wip.addAndGet(-missed);
                } while (missed != 0);
            });
        }
    }
}
