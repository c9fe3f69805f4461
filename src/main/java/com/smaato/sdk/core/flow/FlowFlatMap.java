/*
 * Maps each source item to an inner publisher, subscribes to every inner as it appears, and merges
 * their values into one downstream stream. Each inner requests without limit and buffers into its
 * own queue. The parent's drain walks the inners in arrival order and emits up to the outstanding
 * downstream demand. It drops inners that are done and empty, and ends the flow once the source
 * has ended and every inner is done and empty, or once an error is stored. drain and disposeAll
 * are synchronized on the parent, so calls from inner callbacks on different threads are
 * serialized there.
 */
package com.smaato.sdk.core.flow;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class FlowFlatMap<T, U> extends Flow<U> {

    private final Publisher<T> source;
    private final Function1<? super T, ? extends Publisher<? extends U>> mapper;

    FlowFlatMap(Publisher<T> source, Function1<? super T, ? extends Publisher<? extends U>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    void subscribeActual(Subscriber<? super U> s) {
        source.subscribe(new FlatMapSubscriber<>(s, mapper));
    }

    /**
     * Serves both as the source's subscriber and as the subscription handed downstream, so
     * downstream requests and cancel arrive here.
     */
    private static class FlatMapSubscriber<T, U> implements Subscriber<T>, Subscription {

        private final Subscriber<? super U> downstream;
        private final Function1<? super T, ? extends Publisher<? extends U>> mapper;

        private final AtomicReference<Subscription> upstream = new AtomicReference<>();
        /**
         * Outstanding downstream demand: request adds to it, and drain subtracts the count it
         * emitted.
         */
        private final AtomicLong requested = new AtomicLong();

        /**
         * Set when downstream has received its terminal signal. Afterwards, source items and
         * completion are ignored.
         */
        private boolean finished;

        /**
         * Because drain empties the inners in this order, one inner's buffered values all go out
         * before values from the inners after it.
         */
        private final Queue<InnerSubscriber<U>> inners = new ConcurrentLinkedQueue<>();

        private volatile boolean terminated;
        private volatile boolean cancelled;
        private volatile Throwable error;

        FlatMapSubscriber(Subscriber<? super U> downstream, Function1<? super T, ? extends Publisher<? extends U>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only the first subscription is stored and forwarded downstream.
            if (SubscriptionHelper.setOnce(this.upstream, s)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validateRequest(downstream, n)) {
                SubscriptionHelper.addRequested(requested, n);
                // The same n goes to the source, so n requested values allow up to n inner
                // publishers, each of which may yield any number of values.
                this.upstream.get().request(n);
                // Items buffered while demand was zero go out now.
                drain();
            }
        }

        @Override
        public void cancel() {
            // This is set first so that the drain loops stop and a later onError goes to
            // FlowPlugins instead of downstream.
            cancelled = true;
            disposeAll();
        }

        @Override
        public void onNext(T t) {
            if (cancelled || finished) {
                return;
            }

            final Publisher<? extends U> mappedPublisher;
            try {
                mappedPublisher = mapper.apply(t);
            } catch (Throwable e) {
                ExceptionUtils.throwIfFatal(e);
                // A failing mapper stops the source and, through onError, the inners too.
                SubscriptionHelper.terminate(upstream);
                onError(e);
                return;
            }
            // The inner is queued before subscribing, so values it delivers during subscribe find
            // it in inners when drain runs.
            final InnerSubscriber<U> inner = new InnerSubscriber<>(this);
            if (inners.offer(inner)) {
                mappedPublisher.subscribe(inner);
            } else {
                inner.dispose();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (cancelled) {
                FlowPlugins.onError(t);
                return;
            }
            // The error is stored before terminated is set; checkInnersDone reads terminated
            // first, so it cannot see a termination without its error and complete instead.
            this.error = t;
            this.terminated = true;
            // The inners are stopped, so nothing follows the error.
            disposeAll();
            drain();
        }

        @Override
        public void onComplete() {
            if (cancelled || finished) {
                return;
            }
            // Completion waits for the inners. Example: one inner is done but holds 2 values and
            // demand is 0, so nothing is emitted. A later request(2) lets drain emit both, remove
            // the inner, and call onComplete.
            this.terminated = true;
            drain();
        }

        // Done once the source has terminated and either failed or all inners are done and
        // drained.
        private boolean checkInnersDone() {
            if (!terminated) {
                return false;
            }
            if (error != null) {
                return true;
            }
            for (InnerSubscriber<U> inner : inners) {
                if (!inner.done || !inner.queue.isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        private void tryTerminate() {
            if (!finished && checkInnersDone()) {
                finished = true;
                if (error != null) {
                    downstream.onError(error);
                } else {
                    downstream.onComplete();
                }
            }
        }

        /**
         * Locks are taken in a fixed order, first the parent and then the inners queue.
         */
        synchronized void disposeAll() {
            SubscriptionHelper.terminate(upstream);
            synchronized (inners) {
                // Polling removes each disposed inner from inners as well as stopping it.
                while (!inners.isEmpty()) {
                    inners.poll().dispose();
                }
            }
        }

        // Emits queued inner values up to the requested amount, then tries to terminate.
        synchronized void drain() {
            // r is read once. Demand that is added meanwhile is served by that request's own drain
            // call, which waits on this lock.
            long emitted = 0, r = requested.get();
            for (Iterator<InnerSubscriber<U>> it = inners.iterator(); emitted != r && !cancelled && !finished && it.hasNext(); ) {
                final InnerSubscriber<U> inner = it.next();
                synchronized (inner.queue) {
                    final Queue<U> queue = inner.queue;
                    while (emitted != r && !cancelled && !finished && !queue.isEmpty()) {
                        emitted++;
                        downstream.onNext(queue.poll());
                    }
                }
                // A done inner stays until its queue is empty, so items left when r ran out wait.
                if (inner.done && inner.queue.isEmpty()) {
                    it.remove();
                }
            }
            // Example: with 5 requested and 3 values queued across two inners, emitted is 3 and
            // requested drops to 2.
            SubscriptionHelper.produced(requested, emitted);
            // After cancel, no terminal signal is sent downstream.
            if (!cancelled) {
                tryTerminate();
            }
        }
    }

    /**
     * Buffers one inner publisher's values and leaves it to the parent to decide when they go
     * downstream.
     */
    private static class InnerSubscriber<U> implements Subscriber<U>, Disposable {

        private final FlatMapSubscriber<?, U> parent;
        private final AtomicReference<Subscription> subscription = new AtomicReference<>();
        private final Queue<U> queue = new ConcurrentLinkedQueue<>();
        private volatile boolean done;

        InnerSubscriber(FlatMapSubscriber<?, U> parent) {
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(this.subscription, s)) {
                // Demand is unbounded here; values wait in the queue until downstream demand lets
                // drain take them.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(U u) {
            if (queue.offer(u)) {
                parent.drain();
            }
        }

        @Override
        public void onError(Throwable t) {
            done = true;

            // an inner error disposes everything and fails the whole flow
            parent.disposeAll();
            parent.onError(t);
        }

        @Override
        public void onComplete() {
            // done is set before drain, so drain can remove this inner once its queue is empty.
            done = true;
            parent.drain();
        }

        @Override
        public void dispose() {
            SubscriptionHelper.terminate(subscription);
        }
    }

}
