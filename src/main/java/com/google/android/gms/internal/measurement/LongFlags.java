/*
 * Publishes thirty long values and three String values as static getters over one shared
 * FlagValues. Every getter takes the same path: INSTANCE.get() delegates to valueSupplier, the
 * result is cast to FlagValues, and the accessor with the matching number is called, so
 * getLongFlag12 reads getLongValue12. INSTANCE is created during class initialization by the
 * public constructor, which always wraps a new DefaultFlagValues in Suppliers.of and then passes
 * that to Suppliers.memoize.
 */
package com.google.android.gms.internal.measurement;

public final class LongFlags implements Supplier {

    /**
     * Set once in the private constructor, it holds the Suppliers.memoize wrapper rather than the
     * supplier passed in.
     */
    private final Supplier<FlagValues> valueSupplier;

    /**
     * Every static getter reads through this instance, which the no-argument constructor creates
     * when the class initializes.
     */
    private static LongFlags INSTANCE = new LongFlags();

    public LongFlags() {
        this(Suppliers.of(new DefaultFlagValues()));
    }

    /**
     * Only the public constructor calls this, so the supplier given here is always Suppliers.of
     * over a fresh DefaultFlagValues.
     */
    private LongFlags(Supplier<FlagValues> supplier) {
        this.valueSupplier = Suppliers.memoize(supplier);
    }

    /**
     * Each numbered getter calls the FlagValues accessor with the same number, for example
     * getLongFlag1 to getLongValue1, and returns its long unchanged.
     */
    public static long getLongFlag1() {
        return ((FlagValues) INSTANCE.get()).getLongValue1();
    }

    public static long getLongFlag2() {
        return ((FlagValues) INSTANCE.get()).getLongValue2();
    }

    public static long getLongFlag3() {
        return ((FlagValues) INSTANCE.get()).getLongValue3();
    }

    public static long getLongFlag4() {
        return ((FlagValues) INSTANCE.get()).getLongValue4();
    }

    public static long getLongFlag5() {
        return ((FlagValues) INSTANCE.get()).getLongValue5();
    }

    public static long getLongFlag6() {
        return ((FlagValues) INSTANCE.get()).getLongValue6();
    }

    public static long getLongFlag7() {
        return ((FlagValues) INSTANCE.get()).getLongValue7();
    }

    public static long getLongFlag8() {
        return ((FlagValues) INSTANCE.get()).getLongValue8();
    }

    public static long getLongFlag9() {
        return ((FlagValues) INSTANCE.get()).getLongValue9();
    }

    public static long getLongFlag10() {
        return ((FlagValues) INSTANCE.get()).getLongValue10();
    }

    public static long getLongFlag11() {
        return ((FlagValues) INSTANCE.get()).getLongValue11();
    }

    public static long getLongFlag12() {
        return ((FlagValues) INSTANCE.get()).getLongValue12();
    }

    public static long getLongFlag13() {
        return ((FlagValues) INSTANCE.get()).getLongValue13();
    }

    public static long getLongFlag14() {
        return ((FlagValues) INSTANCE.get()).getLongValue14();
    }

    public static long getLongFlag15() {
        return ((FlagValues) INSTANCE.get()).getLongValue15();
    }

    public static long getLongFlag16() {
        return ((FlagValues) INSTANCE.get()).getLongValue16();
    }

    public static long getLongFlag17() {
        return ((FlagValues) INSTANCE.get()).getLongValue17();
    }

    public static long getLongFlag18() {
        return ((FlagValues) INSTANCE.get()).getLongValue18();
    }

    public static long getLongFlag19() {
        return ((FlagValues) INSTANCE.get()).getLongValue19();
    }

    /**
     * String getters sit among the long ones but follow the same numbering rule and return the
     * result of the matching getStringValue accessor as it is.
     */
    public static String getStringFlag1() {
        return ((FlagValues) INSTANCE.get()).getStringValue1();
    }

    public static String getStringFlag2() {
        return ((FlagValues) INSTANCE.get()).getStringValue2();
    }

    public static long getLongFlag20() {
        return ((FlagValues) INSTANCE.get()).getLongValue20();
    }

    public static long getLongFlag21() {
        return ((FlagValues) INSTANCE.get()).getLongValue21();
    }

    public static long getLongFlag22() {
        return ((FlagValues) INSTANCE.get()).getLongValue22();
    }

    /**
     * The 3 counts String getters only, not the position in the class, even though this getter
     * follows getLongFlag22.
     */
    public static String getStringFlag3() {
        return ((FlagValues) INSTANCE.get()).getStringValue3();
    }

    public static long getLongFlag23() {
        return ((FlagValues) INSTANCE.get()).getLongValue23();
    }

    public static long getLongFlag24() {
        return ((FlagValues) INSTANCE.get()).getLongValue24();
    }

    public static long getLongFlag25() {
        return ((FlagValues) INSTANCE.get()).getLongValue25();
    }

    public static long getLongFlag26() {
        return ((FlagValues) INSTANCE.get()).getLongValue26();
    }

    public static long getLongFlag27() {
        return ((FlagValues) INSTANCE.get()).getLongValue27();
    }

    public static long getLongFlag28() {
        return ((FlagValues) INSTANCE.get()).getLongValue28();
    }

    public static long getLongFlag29() {
        return ((FlagValues) INSTANCE.get()).getLongValue29();
    }

    public static long getLongFlag30() {
        return ((FlagValues) INSTANCE.get()).getLongValue30();
    }

    @Override
    public final Object get() {
        // Cast to FlagValues and then widened to Object because the class implements the raw
        // Supplier, so the static getters cast it back before reading.
        return (FlagValues) valueSupplier.get();
    }
}
