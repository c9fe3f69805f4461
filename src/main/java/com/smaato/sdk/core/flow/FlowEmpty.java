/*
 * Gives each subscriber a subscription whose request and cancel do nothing, then completes it at
 * once, so no item is ever emitted.
 */
package com.smaato.sdk.core.flow;

class FlowEmpty<T> extends Flow<T> {

    @Override
    void subscribeActual(Subscriber<? super T> s) {
        s.onSubscribe(new Subscription() {
            @Override
            public void request(long n) {
            }

            @Override
            public void cancel() {
            }
        });
        s.onComplete();
    }
}
