/*
 * Turns a callback-style source into a flow that respects how much the subscriber has requested.
 * Each subscription gets its own BufferedEmitter, which serves as the source's emitter and as the
 * subscriber's subscription. Pushed items go into a queue, and drain() hands them on only up to
 * the requested amount. Completion or error is held back until the queue is empty. The wip counter
 * lets only one thread run drain() at a time, while callers arriving mid-pass just make that loop
 * run again.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class CreateFlow<T> extends Flow<T> {

    @NonNull
    private final Action1<Emitter<? super T>> source;

    CreateFlow(@NonNull Action1<Emitter<? super T>> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(@NonNull Subscriber<? super T> s) {
        BufferedEmitter<? super T> bufferedEmitter = new BufferedEmitter<>(s);
        // The subscriber gets its subscription before the source runs, so it can request first;
        // anything the source emits before a request simply waits in the queue.
        s.onSubscribe(bufferedEmitter);
        try {
            source.invoke(bufferedEmitter);
        } catch (Throwable ex) {
            ExceptionUtils.throwIfFatal(ex);
            // Goes through the emitter, so buffered items come first and a source that already
            // signalled a terminal event sends no second one.
            bufferedEmitter.onError(ex);
        }
    }

    private static class BufferedEmitter<T> implements Emitter<T>, Subscription {

        private volatile boolean done;
        private volatile boolean cancelled;
        private volatile Throwable error;

        private final Queue<T> queue = new ConcurrentLinkedQueue<>();

        private final AtomicInteger wip = new AtomicInteger();
        private final AtomicLong requested = new AtomicLong();

        @NonNull
        private final Subscriber<T> downstream;

        BufferedEmitter(@NonNull Subscriber<T> downstream) {
            this.downstream = downstream;
        }

        // Emits queued items up to the requested amount, then the terminal signal once the queue is empty.
        private void drain() {

            // If another call is already draining, the increment tells that call to make one more
            // pass, and this call returns without touching the queue.
            if (wip.getAndIncrement() != 0) {
                return;
            }

            int missed = 1;

            while (true) {

                long produced = 0;
                long requests = requested.get();

                synchronized (queue) {
                    // For example, with 2 requested and 3 queued, two items go out and the third
                    // waits for the next request() call.
                    while (produced != requests && !cancelled && !queue.isEmpty()) {
                        downstream.onNext(queue.poll());
                        produced++;
                    }
                    SubscriptionHelper.produced(requested, produced);
                    // Returning here leaves wip above zero, so every later drain() call stops at
                    // the first check and nothing more reaches the subscriber.
                    if (cancelled) {
                        return;
                    }
                    if (queue.isEmpty() && done) {
                        if (error != null) {
                            downstream.onError(error);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }
                }

                // If request, onNext or a terminal call came in during this pass, wip is still
                // positive and the loop runs again to pick up that work.
                missed = wip.addAndGet(-missed);
                if (missed == 0L) {
                    break;
                }
            }
        }

        @Override
        public void cancel() {
            // Only sets the flag; the drain loop sees it and stops, and later onNext and terminal
            // calls are ignored.
            cancelled = true;
        }

        @Override
        public void request(long n) {
            // A request that fails validation adds nothing and does not start a drain.
            if (!SubscriptionHelper.validateRequest(downstream, n)) {
                return;
            }
            SubscriptionHelper.addRequested(requested, n);
            drain();
        }

        @Override
        public void onNext(@NonNull T t) {
            // Items sent after a terminal signal or after cancel are dropped without being queued.
            if(cancelled || done) {
                return;
            }
            queue.offer(t);
            drain();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if(cancelled || done) {
                // A second error, or one sent after cancel, goes to FlowPlugins instead of the
                // subscriber.
                FlowPlugins.onError(e);
                return;
            }
            // error is written before done, so any drain that sees done also sees the error and
            // does not complete normally by mistake.
            error = e;
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            if (cancelled || done) {
                return;
            }
            done = true;
            drain();
        }
    }
}
