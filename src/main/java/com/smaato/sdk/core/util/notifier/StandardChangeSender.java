/*
 * Keeps a current value and pushes each new value to registered listeners, and gives each listener
 * the current value as soon as it is added. Listeners are held weakly, so one that nothing else
 * references drops out without removeListener. Updates, registration and reads all go through one
 * lock shared with subclasses.
 */
package com.smaato.sdk.core.util.notifier;

import com.smaato.sdk.core.util.Objects;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

class StandardChangeSender<T> implements ChangeSender<T> {

    private final Set<ChangeNotifier.Listener<T>> listeners = Collections.newSetFromMap(new WeakHashMap<ChangeNotifier.Listener<T>, Boolean>());
    final Object lock = new Object();
    private volatile T currentValue;

    StandardChangeSender(final T value) {
        currentValue = value;
    }

    @Override
    public void newValue(final T value) {
        // Null is rejected before the lock is taken, so the current value is never null through
        // this path.
        Objects.requireNonNull(value);
        synchronized (lock) {
            currentValue = value;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without breaking the loop.
        for (ChangeNotifier.Listener<T> listener : new HashSet<>(listeners)) {
            listener.onNextValue(currentValue);
        }
    }

    @Override
    public void addListener(final ChangeNotifier.Listener<T> listener) {
        Objects.requireNonNull(listener, "Parameter listener cannot be null for StandardChangeSender::addListener");
        synchronized (lock) {
            // A listener added twice is not notified again.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                listener.onNextValue(currentValue);
            }
        }
    }

    @Override
    public T getValue() {
        synchronized (lock) {
            return currentValue;
        }
    }

    @Override
    public void removeListener(final ChangeNotifier.Listener<T> listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }
}
