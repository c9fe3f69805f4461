/*
 * Assembles a VastVideoPlayerModel for one scenario. A ClickHandler is built from the shared link
 * handler and the scenario's media-file video clicks. Beacon and event trackers come from the
 * injected creators, and the caller supplies the error tracker. The skip flag is fixed when the
 * factory is constructed, while muted is chosen on each call.
 */
package com.smaato.sdk.video.vast.player;

import com.smaato.sdk.core.api.SomaApiContext;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.notifier.ChangeSenderUtils;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

class VastVideoPlayerModelFactory {

    private final LinkHandler linkHandler;

    private final VastEventTrackerCreator eventTrackerCreator;
    private final VastBeaconTrackerCreator beaconTrackerCreator;
    private final boolean skipEnabled;

    VastVideoPlayerModelFactory(LinkHandler linkHandler,
            VastEventTrackerCreator eventTrackerCreator, VastBeaconTrackerCreator beaconTrackerCreator,
            boolean skipEnabled) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.eventTrackerCreator = Objects.requireNonNull(eventTrackerCreator);
        this.beaconTrackerCreator = Objects.requireNonNull(beaconTrackerCreator);
        this.skipEnabled = skipEnabled;
    }

    /**
     * Each call asks the creators for trackers and builds a new click handler for the given
     * scenario; skipEnabled comes from the factory and muted from the caller.
     */
    VastVideoPlayerModel createModel(Logger logger, VastScenario vastScenario, SomaApiContext somaApiContext, VastErrorTracker errorTracker,  boolean muted) {

        // videoClicks may be null; ClickHandler accepts that and then has no click-through
        // fallback URL.
        final ClickHandler clickHandler = new ClickHandler(logger,linkHandler, vastScenario.vastMediaFileScenario.videoClicks);

        final VastBeaconTracker beaconTracker = beaconTrackerCreator.createBeaconTracker(vastScenario, somaApiContext);
        final VastEventTracker eventTracker = eventTrackerCreator.createEventTracker(vastScenario);

        // The quartile change sender starts at ZERO.
        return new VastVideoPlayerModel(
                errorTracker,
                eventTracker,
                beaconTracker,
                clickHandler,
                skipEnabled,
                muted,

                ChangeSenderUtils.createUniqueValueChangeSender(VastVideoPlayerModel.Quartile.ZERO)
        );
    }
}
