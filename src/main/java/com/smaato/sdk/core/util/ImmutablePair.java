/*
 * Holds two fixed values as a Pair, and compares equal to any Pair whose first and second values
 * match by equals, where a null matches only a null.
 */
package com.smaato.sdk.core.util;

final class ImmutablePair<F, S> extends Pair<F, S> {

    private final F firstValue;
    private final S secondValue;

    ImmutablePair(F firstValue, S secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public F first() {
        return firstValue;
    }

    @Override
    public S second() {
        return secondValue;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof Pair) {
            final Pair pair = (Pair) object;
            return (firstValue == null ? pair.first() == null : firstValue.equals(pair.first()))
                    && (secondValue == null ? pair.second() == null : secondValue.equals(pair.second()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes both values with the multiplier 1000003 and XOR, and a null counts as 0; for
        // example, two nulls give 1 * 1000003 * 1000003, which wraps around in int arithmetic.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= firstValue == null ? 0 : firstValue.hashCode();
        h$ *= 1000003;
        h$ ^= secondValue == null ? 0 : secondValue.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "Pair{" +
                "first=" + firstValue +
                ", second=" + secondValue +
                '}';
    }
}
