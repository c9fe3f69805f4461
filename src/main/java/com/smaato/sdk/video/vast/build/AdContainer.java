/*
 * Pairs a VAST Ad with a parsed model of any type, and rejects a null for either at construction,
 * so both fields are always set.
 */
package com.smaato.sdk.video.vast.build;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Ad;

class AdContainer<VastModel> {

    public final Ad ad;
    public final VastModel model;

    AdContainer(Ad ad, VastModel model) {
        this.ad = Objects.requireNonNull(ad, "Parameter ad cannot be null for AdContainer::new");
        this.model = Objects.requireNonNull(model, "Parameter model cannot be null for AdContainer::new");
    }
}
