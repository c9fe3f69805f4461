/*
 * Adapts three callbacks into a Subscriber that asks for unbounded demand on subscribe and sends
 * each signal to its callback. A throw from the item or completion callback becomes an onError
 * call, and a throw from the error callback goes to FlowPlugins.onError.
 */
package com.smaato.sdk.core.flow;

class ActionSubscriber<T> implements Subscriber<T> {

    private final Action1<? super T> onNextAction;
    private final Action1<? super Throwable> onErrorAction;
    private final Action0 onCompleteAction;

    ActionSubscriber(Action1<? super T> onNextAction,
                     Action1<? super Throwable> onErrorAction,
                     Action0 onCompleteAction) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void onComplete() {
        try {
            onCompleteAction.invoke();
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            onErrorAction.invoke(throwable);
        } catch (Throwable innerThrowable) {
            // The original error goes to ExceptionUtils.handleError, while the failure of the
            // error callback itself goes to FlowPlugins.
            ExceptionUtils.handleError(throwable);
            FlowPlugins.onError(innerThrowable);
        }
    }

    @Override
    public void onNext(T object) {
        try {
            onNextAction.invoke(object);
        } catch (Throwable throwable) {
            ExceptionUtils.handleError(throwable);
            onError(throwable);
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Long.MAX_VALUE asks for every item, so this subscriber never issues another request.
        subscription.request(Long.MAX_VALUE);
    }
}
