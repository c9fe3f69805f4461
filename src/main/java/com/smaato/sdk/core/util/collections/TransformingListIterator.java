/*
 * Extends the converting iterator to list iterators, so stepping backward also runs elements
 * through transform, while index queries go straight to the source; add and set always throw
 * UnsupportedOperationException.
 */
package com.smaato.sdk.core.util.collections;

import java.util.ListIterator;

abstract class TransformingListIterator<F, T> extends TransformingIterator<F, T> implements ListIterator<T> {

    TransformingListIterator(ListIterator<? extends F> source) {
        super(source);
    }

    /**
     * The cast holds because the constructor accepts only a ListIterator as the source.
     */
    private ListIterator<? extends F> listIterator() {
        return Iterators.castToListIterator(source);
    }

    @Override
    public void add(T t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        return listIterator().hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return listIterator().nextIndex();
    }

    @Override
    public final T previous() {
        return transform(listIterator().previous());
    }

    @Override
    public final int previousIndex() {
        return listIterator().previousIndex();
    }

    @Override
    public void set(T t) {
        throw new UnsupportedOperationException();
    }
}
