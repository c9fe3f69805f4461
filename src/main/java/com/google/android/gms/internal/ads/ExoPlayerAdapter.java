/*
 * Wraps a media player built from one audio renderer, one video renderer and a track selector,
 * builds the sources it plays, and passes a few player callbacks on to a single event listener.
 * Callers construct it, may set a listener, call prepare or prepareWithBuffer, send surface,
 * volume and renderer changes, and finally call release. After release the player field is null,
 * and every method that would use the player returns early. Two static counters are shared by all
 * adapters: one tracks prepare and release calls, the other tracks construction and finalization.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public final class ExoPlayerAdapter implements j21, i71, d91, fa1 {
    /**
     * Raised on each prepareWithBuffer call that reaches a non-null player and lowered when
     * release finds a non-null player; static, so all adapters share it.
     */
    private static int liveInstances = 0;
    /**
     * Raised in the constructor and lowered in finalize, so it counts adapters the garbage
     * collector has not yet finalized.
     */
    private static int instanceBudget = 0;
    private final f81 trackSelector;
    /**
     * Null once release has run; each method that uses the player checks this first.
     */
    private h21 player;
    private Llllllll eventListener;
    /**
     * Adds up the second argument of one callback and is set back to zero by the source-info
     * callback.
     */
    private int positionOffset = 0;
    private final Oooo componentHolder;
    private final Context context;

    private final QQOOOOO config;
    private final y21 videoRenderer;
    private final y21 audioRenderer;

    // Weak references so that sinks can be collected.
    private Set<WeakReference<Oooooooo>> outputSinks;

    // Set by prepareWithBuffer.
    private ByteBuffer dataBuffer;
    /**
     * When true and dataBuffer has bytes left, buildMediaSource serves those bytes alone instead
     * of building the config-selected source.
     */
    private boolean resetPending;

    /**
     * Both renderers get this object as their event target, and the player is built from them in
     * audio-then-video order before this object is registered as its listener.
     */
    public ExoPlayerAdapter(Context context, QQOOOOO config){
        outputSinks = new HashSet<>();
        this.context = context;
        this.config = config;
        componentHolder = new Oooo();

        videoRenderer = new z91(context, l61.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, 0L,
                Wwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww, this, -1);
        audioRenderer = new z31(l61.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);

        trackSelector = new e81();

        if (Wwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwww()) {
            Wwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwww("ExoPlayerAdapter initialize " + this);
        }

        instanceBudget++;
        player = k21.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new y21[]{audioRenderer, videoRenderer}, trackSelector, componentHolder);
        player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
    }

    /**
     * Picks the data source, then hands it to e71 together with the URI. Without the reset flag, a
     * positive config count selects Ooo and any other value selects Llllllllllll; a config flag
     * wraps that in Lllllllllllll, and leftover buffer bytes add an Llllllllll layer on top.
     */
    private j71 buildMediaSource(Uri uri, String overridenExtension) {
        u81 sample;
        // A resetPending read drains dataBuffer, so with several URIs only the first source gets
        // the bytes; later calls see no bytes remaining and fall through to the other sources.
        if (resetPending && dataBuffer.remaining() > 0) {
            // Serve the buffered bytes directly
            byte[] dataBuf = new byte[dataBuffer.remaining()];
            dataBuffer.get(dataBuf);
            sample = new Llllllllllllll(dataBuf);
        } else {
            if (config.Wwwwwwwwwwwwwwwwwwwwwwwwwww > 0){
                sample = new Ooo(this, overridenExtension);
            } else {
                sample = new Llllllllllll(this, overridenExtension);
            }
            if (config.Wwwwwwwwwwwwwwwwwwwwwwwwww) {
                sample = new Lllllllllllll(this, sample);
            }
            // Buffered bytes are layered over the network-backed source rather than replacing it;
            // an empty or drained buffer (nothing remaining) skips this wrapper.
            if (dataBuffer.remaining() > 0) {
                byte[] dataBuf = new byte[dataBuffer.remaining()];
                dataBuffer.get(dataBuf);
                sample = new Llllllllll(sample, dataBuf);
            }
        }

        return new e71(uri, sample, Lllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww,
                config.Wwwwwwwwwwwwwwwwwwwwwwwww, Wwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww, this,
                null, config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww);
    }

    public static int getLiveInstances() {
        return liveInstances;
    }

    public static int getInstanceBudget() {
        return instanceBudget;
    }

    /**
     * The same config flag that adds the Lllllllllllll wrapper also drops this adapter as the
     * sink's listener by passing null.
     */
    final s81 createOutputSink(String mimeType) {
        Oooooooo sink =  new Oooooooo(mimeType, config.Wwwwwwwwwwwwwwwwwwwwwwwwww ? null : this,
                config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww,
                config.Wwwwwwwwwwwwwwwwwwwwwwwwwww);
        // Held only weakly, so notifySinks reaches the sink while it is still alive without
        // keeping it in memory.
        outputSinks.add(new WeakReference<>(sink));
        return sink;
    }

    /**
     * Text sinks are not added to outputSinks, so notifySinks never reaches them.
     */
    final s81 createTextSink(String mimeType) {
        return new x81(mimeType, null, config.Wwwwwwwwwwwwwwwwwwwwwwwwww ? null : this,
                config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww,
                config.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww, true, null);
    }

    final s81 createTrackRenderer(u81 sample) {
        return new Oooooo(context, sample.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(),
                this, new Lllllll(this));
    }

    /**
     * Cleared references are skipped but not removed; nothing shown ever removes entries from the
     * set.
     */
    public final void notifySinks(int noBytes) {
        for (WeakReference<Oooooooo> sinkRef : outputSinks) {
            Oooooooo sink = sinkRef.get();
            if (sink != null) {
                sink.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(noBytes);
            }
        }
    }

    final void notifyBuffering(boolean buffering, long bufferedDuration) {
        if (eventListener != null) {
            eventListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(buffering, bufferedDuration);
        }
    }

    /**
     * Message code 1 goes to the video renderer; isFinal selects which of the player's two send
     * methods is used.
     */
    final void setVideoSurface(Surface surface, boolean isFinal) {
        if (player == null) {
            return;
        }
        l21 message = new l21(videoRenderer, 1, surface);
        if (isFinal) {
            player.Wwwwwwwwwwwwwwwwwwwwwwwwwww(message);
        } else {
            player.Wwwwwwwwwwwwwwwwwwwwwwwww(message);
        }
    }

    /**
     * Same pattern as setVideoSurface, but message code 2 goes to the audio renderer with the
     * volume.
     */
    final void setVolume(float volume, boolean isFinal) {
        if (player == null) {
            return;
        }
        l21 volumeMessage = new l21(audioRenderer, 2, volume);
        if (isFinal) {
            player.Wwwwwwwwwwwwwwwwwwwwwwwwwww(volumeMessage);
        } else {
            player.Wwwwwwwwwwwwwwwwwwwwwwwww(volumeMessage);
        }
    }

    /**
     * Passes the negation of the flag for every renderer index from 0 to the player's count minus
     * one, so true sets false at each index.
     */
    final void setRenderersEnabled(boolean disabled) {
        if (player == null) {
            return;
        }
        for (int i = 0; i < player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(); i++) {
            trackSelector.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(i, !disabled);
        }
    }

    /**
     * The buffer and reset flag are stored before any source is built, because buildMediaSource
     * reads them. One URI goes to the player as is. Any other count, zero included, is built one
     * source per URI and wrapped in o71.
     */
    public final void prepareWithBuffer(Uri[] uris, String overridenExtension,
    ByteBuffer buffer, boolean resetSource) {
        if (player == null) {
            return;
        }

        j71[] mediaSources = new j71[uris.length];
        dataBuffer = buffer;
        resetPending = resetSource;

        if (uris.length == 1) {
            mediaSources[0] = buildMediaSource(uris[0], overridenExtension);
            player.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(mediaSources[0]);
        } else {
            for (int i=0; i<uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], overridenExtension);
            }
            j71 multiSource = new o71(mediaSources);
            player.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(multiSource);
        }

        liveInstances++;
    }

    public final void prepare(Uri[] uris, String overridenExtension) {
        // A zero-capacity buffer has nothing remaining, so neither buffered path in
        // buildMediaSource is taken.
        prepareWithBuffer(uris, overridenExtension, ByteBuffer.allocate(0), false);
    }

    public final void setEventListener(Llllllll listener) {
        eventListener = listener;
    }

    /**
     * Removes this listener before releasing the player; a second call does nothing because the
     * player is already null.
     */
    public final void release() {
        if (player != null) {
            player.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this);
            player.release();
            player = null;

            liveInstances--;
        }
    }

    public final long getPositionOffset() {
        return positionOffset;
    }

    public final Oooo getComponentsHolder() {
        return componentHolder;
    }

    public final h21 getInstanceBudgetPlayer() {
        return player;
    }

    /**
     * Passes on only the playback state; the play-when-ready flag is dropped.
     */
    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean playWhenReady, int playbackState) {
        if (eventListener != null) {
            eventListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(playbackState);
        }
    }

    /**
     * The label string tells the listener that this error came from the player and not from
     * loading.
     */
    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwww(zzgl error) {
        if (eventListener != null) {
            eventListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwww("onPlayerError", error);
        }
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwww(Object object, int reason) {
        positionOffset += reason;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Object object, w81 sourceInfo){
        positionOffset = 0;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(y71 type, n81 array) {}

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwww(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwww(w21 playbackParameters) {
        // Do nothing.
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Object source) {
        // Do nothing.
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
        // Do nothing.
    }

    /**
     * Sent under a different label from player errors so the listener can tell the two apart.
     */
    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(IOException error) {
        if (eventListener != null) {
            eventListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwww("onLoadError", error);
        }
    }

    @Override
    public final void Wwwwwwww(zzgw format) {
        // Do nothing.
    }

    @Override
    public final void Wwwwwwwww(String decoderName, long initializedTimestampMs,
                                                long initializationDurationMs) {
        // Do nothing.
    }

    @Override
    public final void Wwwwwwwwww(int count, long elapsedMs) {
        // Do nothing.
    }

    @Override
    public final void Wwww(j41 counters) {
        // Do nothing.
    }

    @Override
    public final void Wwwwwww(j41 counters) {
        // Do nothing.
    }

    /**
     * Only width and height reach the listener; rotation and pixel ratio are ignored.
     */
    @Override
    public final void Wwwww(int width, int height,
                                         int unappliedRotationDegrees,
                                         float pixelWidthHeightRatio) {
        if (eventListener != null) {
            eventListener.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(width, height);
        }
    }

    @Override
    public final void Wwwwww(Surface surface) {
        // Do nothing.
    }

    /**
     * Runs when the garbage collector finalizes the adapter, not on release, so instanceBudget can
     * stay high after release until collection.
     */
    @Override
    public final void finalize() throws Throwable {
        instanceBudget--;
        if (Wwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwww()) {
            Wwwwwwwwwwwwwwwwwwwwwwwxwww.Wwwwwwwwwwwwwwwwwwwwww("ExoPlayerAdapter finalize " + this);
        }
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(z21 player, Object trackGroups) {

    }
}
