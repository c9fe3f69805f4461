/*
 * Builds the [CLICKPOS] macro value from a click position, using the injected Scaler to turn each
 * float coordinate into an integer.
 */
package com.smaato.sdk.video.vast.tracking.macro;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.core.util.fi.Function;

import java.util.Map;

final class ClickPositionMacro {

    interface Scaler extends Function<Float, Integer> {}

    private final Scaler scaler;

    ClickPositionMacro(Scaler scaler) {
        this.scaler = Objects.requireNonNull(scaler);
    }

    private String formatPosition(Float x, Float y) {
        // Both coordinates must be non-null and above zero, or the result is "-2". With a rounding
        // scaler, x=10.6 and y=20 give "11,20".
        if (x != null && y != null && !(x <= 0) && !(y <= 0)) {
            return String.valueOf(scaler.apply(x)) + "," + String.valueOf(scaler.apply(y));
        }
        return "-2";
    }

    Map<String, String> getMacros(Float x, Float y) {
        return Maps.mapOf(Maps.entryOf(
                "[CLICKPOS]",
                formatPosition(x, y)
        ));
    }
}
