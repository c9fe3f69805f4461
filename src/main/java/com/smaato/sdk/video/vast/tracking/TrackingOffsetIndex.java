/*
 * Indexes offset-based trackings by the whole percentage of video duration at which they fire, and
 * reports which have become due as playback advances. create converts the offset string of each
 * tracking, for the events in VastEvent.EVENTS_WITH_OFFSET, into a percentage and groups the
 * trackings under that key. getDueTrackings returns every not-yet-fired tracking whose key is at
 * or below current progress. Marking them with markTracked is left to the caller; without it, they
 * are returned again on every call.
 */
package com.smaato.sdk.video.vast.tracking;

import android.util.SparseArray;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.utils.VastVideoPlayerTimeConverterUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TrackingOffsetIndex {

    /**
     * Keyed by percentage, and several trackings can share one key.
     */
    private final SparseArray<Set<Tracking>> trackingsByOffset;
    private final Set<Tracking> firedTrackings = Collections.synchronizedSet(new HashSet<>());

    private TrackingOffsetIndex(SparseArray<Set<Tracking>> trackingsByOffset) {
        this.trackingsByOffset = trackingsByOffset;
    }

    static TrackingOffsetIndex create(Map<VastEvent, List<Tracking>> trackings, long videoDuration, Logger logger) {

        final SparseArray<Set<Tracking>> trackingsByOffset = new SparseArray<>();

        for (VastEvent event : VastEvent.EVENTS_WITH_OFFSET) {
            Objects.onNotNull(trackings.get(event), trackingList -> {
                for (Tracking tracking : trackingList) {

                    int offset = VastVideoPlayerTimeConverterUtils.convertOffsetStringToPercentage(
                            tracking.offset,
                            videoDuration,
                            logger);

                    // A negative result leaves the tracking out of the index, so it is never
                    // reported as due.
                    if (offset >= 0) {
                        addToOffset(trackingsByOffset, tracking, offset);
                    }
                }
            });
        }

        return new TrackingOffsetIndex(trackingsByOffset);
    }

    private static void addToOffset(SparseArray<Set<Tracking>> trackingsByOffset, Tracking tracking, int offset) {
        final Set<Tracking> trackingsForOffset = trackingsByOffset.get(offset);
        if (trackingsForOffset != null) {
            trackingsForOffset.add(tracking);
        } else {
            final Set<Tracking> newTrackingSet = new HashSet<>();
            newTrackingSet.add(tracking);
            // append is used only for a key not yet present. SparseArray still keeps its keys
            // sorted when they arrive out of order.
            trackingsByOffset.append(offset, newTrackingSet);
        }
    }

    void markTracked(Tracking tracking) {
        firedTrackings.add(tracking);
    }

    Set<Tracking> getDueTrackings(Logger logger, long videoProgress, long videoDuration) {
        final Set<Tracking> dueTrackings = new HashSet<>();

        // Guards the division below, and with zero duration nothing is due.
        if (videoDuration == 0) {
            logger.warning(LogDomain.VAST, "Video duration is 0");
            return dueTrackings;
        }

        for (int i = 0; i < trackingsByOffset.size(); i++) {
            // Integer division truncates. For example, 29999 ms of 120000 ms gives 24, so a 25
            // percent tracking waits until 30000 ms.
            final long currentProgressInPercentage = videoProgress * 100 / videoDuration;
            if (trackingsByOffset.keyAt(i) <= currentProgressInPercentage) {
                // Fired trackings are filtered out here, but nothing is marked fired in this
                // method.
                dueTrackings.addAll(Sets.retainToSet(
                        trackingsByOffset.valueAt(i),
                        tracking -> !firedTrackings.contains(tracking)));
            }
        }
        return dueTrackings;
    }
}
