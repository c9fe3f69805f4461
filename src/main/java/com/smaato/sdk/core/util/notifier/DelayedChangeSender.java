/*
 * Posts each new value to the handler after a fixed delay and cancels any earlier value still
 * waiting, so a burst of updates delivers only the last one, once the delay has passed after it.
 */
package com.smaato.sdk.core.util.notifier;

import android.os.Handler;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

class DelayedChangeSender<D> extends StandardChangeSender<D> {

    private final Handler handler;
    private final long delayMillis;
    private Runnable pending;
    private final Consumer<Runnable> cancelCallback;

    DelayedChangeSender(final D value, final Handler handler, final long delayMillis) {
        super(value);
        this.handler = Objects.requireNonNull(handler);
        this.delayMillis = delayMillis;
        this.cancelCallback = runnable -> {
            handler.removeCallbacks(runnable);
            pending = null;
        };
    }

    @Override
    public void newValue(final D value) {
        synchronized (lock) {
            // Under the lock, the earlier post is removed from the handler before the new one is
            // queued, so two values never wait at once.
            Objects.onNotNull(pending, cancelCallback);
            final Runnable runnable = pending = () -> super.newValue(value);
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
