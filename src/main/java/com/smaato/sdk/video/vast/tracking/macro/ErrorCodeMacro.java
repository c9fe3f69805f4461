/*
 * Fills the [ERRORCODE] macro with the code as text, or "-2" when the code is null.
 */
package com.smaato.sdk.video.vast.tracking.macro;

import com.smaato.sdk.core.util.collections.Maps;

import java.util.Map;

final class ErrorCodeMacro {

    Map<String, String> getMacros(Integer errorCode) {
        return Maps.mapOf(Maps.entryOf(
                "[ERRORCODE]",
                errorCode == null ? "-2" : String.valueOf(errorCode)));
    }
}
