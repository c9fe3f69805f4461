/*
 * Exposes two boolean values as static methods. Each call asks the shared INSTANCE for a
 * BooleanFlagValues through get() and reads one value from it.
 */
package com.google.android.gms.internal.measurement;

public final class BooleanFlags implements Supplier {

    private final Supplier<BooleanFlagValues> valueSupplier;

    private static BooleanFlags INSTANCE = new BooleanFlags();

    public BooleanFlags() {
        this(Suppliers.of(new DefaultBooleanFlagValues()));
    }

    private BooleanFlags(Supplier<BooleanFlagValues> supplier) {
        // The stored supplier is whatever Suppliers.memoize returns, and get() delegates to it on
        // each call.
        this.valueSupplier = Suppliers.memoize(supplier);
    }

    public static boolean isFlagA() {
        return ((BooleanFlagValues) INSTANCE.get()).isFlagA();
    }

    public static boolean isFlagB() {
        return ((BooleanFlagValues) INSTANCE.get()).isFlagB();
    }

    @Override
    public final Object get() {
        return (BooleanFlagValues) valueSupplier.get();
    }
}
