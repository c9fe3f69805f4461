/*
 * Casts a plain Iterator to ListIterator without any check, so the caller must pass one that
 * already is a ListIterator.
 */
package com.smaato.sdk.core.util.collections;

import java.util.Iterator;
import java.util.ListIterator;

final class Iterators {

    @SuppressWarnings("unchecked")
    static <T> ListIterator<T> castToListIterator(Iterator<T> iterator) {
        return (ListIterator<T>) iterator;
    }
}
