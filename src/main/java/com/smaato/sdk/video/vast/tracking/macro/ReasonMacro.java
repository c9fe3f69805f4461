/*
 * Supplies the [REASON] macro, always set to "-1".
 */
package com.smaato.sdk.video.vast.tracking.macro;

import com.smaato.sdk.core.util.collections.Maps;

import java.util.Map;

final class ReasonMacro {

    Map<String, String> getMacros() {
        return Maps.mapOf(Maps.entryOf("[REASON]", "-1"));
    }
}
