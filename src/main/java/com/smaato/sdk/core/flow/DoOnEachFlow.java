/*
 * Calls side-effect callbacks for each item, error and completion before passing that signal on.
 * The subscriber reads the callbacks from its parent flow, so every subscription runs the same
 * three actions. A callback that throws a non-fatal exception stops the signal, and the downstream
 * subscriber gets that exception as an error instead. Subscription calls pass through without any
 * callback.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class DoOnEachFlow<T> extends Flow<T> {

    @NonNull
    private final Publisher<T> source;
    @NonNull
    private final Action1<? super T> onNextAction;
    @NonNull
    private final Action1<? super Throwable> onErrorAction;
    @NonNull
    private final Action0 onCompleteAction;

    DoOnEachFlow(@NonNull Publisher<T> source,
                 @NonNull Action1<? super T> onNextAction,
                 @NonNull Action1<? super Throwable> onErrorAction,
                 @NonNull Action0 onCompleteAction) {
        this.source = source;
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> s) {
        source.subscribe(new DoOnEachSubscriber<>(s, this));
    }

    private static class DoOnEachSubscriber<T> implements Subscriber<T> {

        @NonNull
        private final Subscriber<? super T> downstream;
        @NonNull
        private final DoOnEachFlow<T> parent;

        DoOnEachSubscriber(@NonNull Subscriber<? super T> downstream, @NonNull DoOnEachFlow<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(@NonNull Subscription s) {
            downstream.onSubscribe(s);
        }

        @Override
        public void onNext(@NonNull T o) {
            try {
                // If this callback throws, the item is not delivered and the exception is sent
                // downstream as an error.
                parent.onNextAction.invoke(o);
            } catch (Throwable ex) {
                ExceptionUtils.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onNext(o);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            try {
                // If this callback throws, the new exception replaces the original error, and the
                // original never reaches downstream.
                parent.onErrorAction.invoke(e);
            } catch (Throwable ex) {
                ExceptionUtils.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            try {
                // If this callback throws, downstream gets an error instead of completion.
                parent.onCompleteAction.invoke();
            } catch (Throwable ex) {
                ExceptionUtils.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onComplete();
        }
    }
}
