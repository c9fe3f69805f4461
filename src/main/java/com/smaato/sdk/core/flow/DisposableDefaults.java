package com.smaato.sdk.core.flow;

import java.util.Collection;

/**
 * A collection of default methods for Disposable.
 */
public final class DisposableDefaults {

    /**
     * Default behaviour for {@link Disposable#addTo(Collection)}.
     *
     * @param disposable to be added into collection
     * @param disposables storage for disposables
     */
    public static void addTo(final Disposable disposable, final Collection<Disposable> disposables) {
        // The collection is used as given; duplicates depend on its own rules.
        disposables.add(disposable);
    }

}
