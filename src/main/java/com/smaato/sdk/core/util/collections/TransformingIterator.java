/*
 * Wraps a source iterator and converts each element through the subclass's transform as it is
 * read, while hasNext and remove go straight to the source.
 */
package com.smaato.sdk.core.util.collections;

import com.smaato.sdk.core.util.Objects;

import java.util.Iterator;

abstract class TransformingIterator<F, T> implements Iterator<T> {

    final Iterator<? extends F> source;

    TransformingIterator(Iterator<? extends F> source) {
        this.source = Objects.requireNonNull(source);
    }

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final T next() {
        return transform(source.next());
    }

    @Override
    public final void remove() {
        source.remove();
    }

    /**
     * Called once per element that next reads, so it sees each source element in order.
     */
    abstract T transform(F input);
}
