/*
 * Wraps a source so that one supplied action runs when the subscription arrives and another runs
 * when the source completes or fails, before that signal goes downstream. Each subscription gets
 * its own wrapping subscriber, which reads both actions from the enclosing flow. Items pass
 * through untouched.
 */
package com.smaato.sdk.core.flow;

class FlowDoOnLifecycle<T> extends Flow<T> {
    private final Publisher<T> source;
    private final Action1<? super Subscription> onSubscribeAction;
    private final Action0 onDisposeAction;

    FlowDoOnLifecycle(Publisher<T> source,
                      Action1<? super Subscription> onSubscribeAction,
                      Action0 onDisposeAction) {
        this.source = source;
        this.onSubscribeAction = onSubscribeAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new DoOnLifecycleSubscriber<>(s, this));
    }

    private static class DoOnLifecycleSubscriber<T> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final FlowDoOnLifecycle<T> parent;

        DoOnLifecycleSubscriber(Subscriber<? super T> downstream, FlowDoOnLifecycle<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Subscription s) {
            try {
                // If this action throws a non-fatal throwable, the source is cancelled and the
                // downstream gets the error through the helper instead of the subscription, so it
                // never sees onSubscribe.
                parent.onSubscribeAction.invoke(s);
            } catch (Throwable throwable) {
                ExceptionUtils.throwIfFatal(throwable);
                s.cancel();
                SubscriptionHelper.error(downstream, throwable);
                return;
            }
            // The subscription reaches the downstream only after the action has succeeded.
            downstream.onSubscribe(s);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            try {
                // The action runs before the error is forwarded. If it throws, its throwable goes
                // downstream in place of t, and t is dropped.
                parent.onDisposeAction.invoke();
            } catch (Throwable throwable) {
                ExceptionUtils.throwIfFatal(throwable);
                downstream.onError(throwable);
                return;
            }
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            try {
                // A failing action turns completion into an error.
                parent.onDisposeAction.invoke();
            } catch (Throwable throwable) {
                ExceptionUtils.throwIfFatal(throwable);
                downstream.onError(throwable);
                return;
            }
            downstream.onComplete();
        }
    }
}
