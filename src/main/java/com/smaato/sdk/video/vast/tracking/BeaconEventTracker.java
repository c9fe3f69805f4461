/*
 * Holds the tracking URLs for each VAST beacon event and records which events have fired. An
 * event's URLs are handed out until that event is marked fired.
 */
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastBeaconEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class BeaconEventTracker {

    /**
     * A synchronized set, so concurrent adds and lookups do not corrupt it.
     */
    private final Set<VastBeaconEvent> firedEvents = Collections.synchronizedSet(new HashSet<>());
    private final Map<VastBeaconEvent, Collection<String>> urlsByEvent;

    BeaconEventTracker(Map<VastBeaconEvent, Collection<String>> urlsByBeaconEvent) {
        // The map itself is copied, so later changes to the caller's map have no effect here. The
        // URL collections inside the map are still shared.
        this.urlsByEvent = new HashMap<>(Objects.requireNonNull(urlsByBeaconEvent));
    }

    void markFired(VastBeaconEvent event) {
        firedEvents.add(event);
    }

    boolean isFired(VastBeaconEvent event) {
        return firedEvents.contains(event);
    }

    /**
     * getUrls does not mark the event as fired, so callers must call markFired or the same URLs
     * come back again. Each call returns a new unmodifiable set with duplicates removed, or an
     * empty set for fired, unknown or null-mapped events.
     */
    Set<String> getUrls(VastBeaconEvent event) {
        if (firedEvents.contains(event)) {
            return Collections.emptySet();
        } else if (urlsByEvent.containsKey(event)) {
            final Collection<String> urls = urlsByEvent.get(event);
            if (urls != null) {
                return Collections.unmodifiableSet(new HashSet<>(urls));
            }
        }
        return Collections.emptySet();
    }
}
