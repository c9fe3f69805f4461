/*
 * Exposes one long value statically: getConfigLong asks the shared INSTANCE, built from
 * DefaultConfigFlagValues, for a ConfigFlagValues and returns the value it reads.
 */
package com.google.android.gms.internal.measurement;

public final class ConfigFlags implements Supplier {

    private final Supplier<ConfigFlagValues> valueSupplier;

    private static ConfigFlags INSTANCE = new ConfigFlags();

    public ConfigFlags() {
        this(Suppliers.of(new DefaultConfigFlagValues()));
    }

    private ConfigFlags(Supplier<ConfigFlagValues> supplier) {
        this.valueSupplier = Suppliers.memoize(supplier);
    }

    public static long getConfigLong() {
        return ((ConfigFlagValues) INSTANCE.get()).getConfigLong();
    }

    @Override
    public final Object get() {
        // Returns Object because the class implements the raw Supplier, hence the cast at each
        // caller.
        return (ConfigFlagValues) valueSupplier.get();
    }
}
