/*
 * Runs a cleanup action once a registered object has become unreachable to the garbage collector.
 * listenToObject wraps the object in a phantom reference tied to a shared queue and maps that
 * reference to its action. A background thread, started in the constructor, wakes every 100 ms,
 * drains the queue, removes each reference's action from the map and runs it. The map is guarded
 * by this instance's lock, and it also keeps each reference reachable until its action has run.
 */
package com.smaato.sdk.core.util.memory;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

final class ReferenceLeakProtection implements LeakProtection {

    private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    /**
     * Keys compare by identity, since Reference does not override equals.
     */
    private final Map<CleanupReference, Runnable> cleanupActions = new HashMap<>();

    ReferenceLeakProtection() {
        final Thread referenceCleaningThread = new Thread(() -> {
            while (true) {
                try {
                    final long cleaningPeriod = 100;
                    //noinspection BusyWait
                    Thread.sleep(cleaningPeriod);
                } catch (InterruptedException e) {
                    // Ignore
                }
                // Drains every reference enqueued since the last pass before sleeping again.
                while (true) {
                    final CleanupReference reference = (CleanupReference) referenceQueue.poll();
                    if (reference == null) {
                        break;
                    }
                    // claim lets each reference's action run at most once.
                    if (reference.claim()) {
                        final Runnable cleanupAction = removeAction(reference);
                        if (cleanupAction != null) {
                            // The action runs outside the lock, so registering other objects does
                            // not wait on it.
                            cleanupAction.run();
                        }
                        // Clearing afterwards releases the phantom referent so it can be
                        // reclaimed.
                        reference.clear();
                    }
                }
            }
        });
        referenceCleaningThread.start();
    }

    private synchronized Runnable removeAction(CleanupReference reference) {
        return cleanupActions.remove(reference);
    }

    @Override
    public synchronized void listenToObject(Object object, Runnable cleanupAction) {
        final CleanupReference reference = new CleanupReference<>(object, referenceQueue);
        cleanupActions.put(reference, cleanupAction);
    }

    private static final class CleanupReference<T> extends PhantomReference<T> {

        private boolean claimed;

        private boolean claim() {
            if (claimed) {
                return false;
            } else {
                claimed = true;
                return true;
            }
        }

        private CleanupReference(T referent, ReferenceQueue<? super T> q) {
            super(referent, q);
        }
    }
}
