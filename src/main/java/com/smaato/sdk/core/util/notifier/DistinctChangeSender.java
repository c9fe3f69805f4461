/*
 * Forwards a new value only when it is not equal to the current value, so repeats notify no one.
 */
package com.smaato.sdk.core.util.notifier;

class DistinctChangeSender<T> extends StandardChangeSender<T> {

    DistinctChangeSender(final T value) {
        super(value);
    }

    @Override
    public void newValue(final T value) {
        if (!value.equals(getValue())) {
            super.newValue(value);
        }
    }
}
