/*
 * Supplies the [TIMESTAMP] and [CACHEBUSTING] macro values, taking the current timestamp and an
 * 8-digit random number from the injected helpers.
 */
package com.smaato.sdk.video.vast.tracking.macro;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.utils.RandomUtils;

import java.util.Map;

final class CacheBustingMacros {

    private final DateFormatUtils dateFormatUtils;
    private final RandomUtils randomUtils;

    CacheBustingMacros(DateFormatUtils dateFormatUtils, RandomUtils randomUtils) {
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
        this.randomUtils = Objects.requireNonNull(randomUtils);
    }

    /**
     * Both values are produced anew on each call, so successive requests get a new timestamp and a
     * new random number.
     */
    Map<String, String> getMacros() {
        return Maps.mapOf(
                Maps.entryOf("[TIMESTAMP]", dateFormatUtils.currentTimestamp()),
                Maps.entryOf("[CACHEBUSTING]", randomUtils.random8DigitNumber()));
    }
}
