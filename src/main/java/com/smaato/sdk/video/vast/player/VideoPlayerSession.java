/*
 * Prepares a video player for a media-file scenario and reports the outcome through a callback.
 * prepare hands the media file to a VideoPlayerPreparer, and onPlayerPrepared checks the result. A
 * player whose duration is too far from the scenario's is rejected. An accepted player gets its
 * volume set and is wrapped in a PreparedVideoPlayer, together with resize and skip-button
 * managers. Each failure is tracked with a VAST error code before the exception goes to the
 * callback.
 */
package com.smaato.sdk.video.vast.player;

import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.player.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.UnsupportedVideoPlayerException;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

class VideoPlayerSession {

    private final VideoPlayerPreparer playerPreparer;
    private final boolean muted;

    private final VisibilityTrackerCreator visibilityTrackerCreator;
    private final RepeatableActionFactory repeatableActionFactory;



    /**
     * Written by prepare, and read when a PreparedVideoPlayer is built in onPlayerPrepared.
     */
    private ImpressionCountingType impressionType;

    private void onPlayerPrepared(
            final VastMediaFileScenario mediaFileScenario,
            final Either<VideoPlayer, Exception> playerPreparingResult,
            VastErrorTracker errorTracker,
            NonNullConsumer<Either<PreparedVideoPlayer, Exception>> callback,

            final VideoTimings videoTimings) {

        final MediaFile mediaFile = mediaFileScenario.mediaFile;

        // The variable named left holds the right side of the Either, which is the failure; null
        // means the player was prepared.
        final Exception left = playerPreparingResult.right();

        if (left == null) {
            final VideoPlayer player = Objects.requireNonNull(playerPreparingResult.left());
            // Example: a player reporting 33000 against a scenario duration of 30000 differs by
            // exactly 3000 and passes, while 33001 is rejected.
            if (Math.abs(player.getDuration() - mediaFileScenario.duration) > 3000L) {
                // The mismatch is tracked with error code 202 before the failure is sent to the
                // callback.
                errorTracker.track(
                        new PlayerState.Builder()
                                .setErrorCode(202)
                                .build()
                );

                callback.accept(Either.right(new Exception("Video player expecting different duration")));
            } else {
                final VideoViewResizeManager videoViewResizeManager = VideoViewResizeManager.create(mediaFile);
                final SkipButtonVisibilityManager skipButtonVisibilityManager = SkipButtonVisibilityManager.create(videoTimings);
                // Volume is all or nothing: 0 when the session was built muted, 1 otherwise.
                player.setVolume(muted ? 0f : 1f);
                callback.accept(Either.left(new PreparedVideoPlayer(
                        player,
                        mediaFileScenario,
                        videoViewResizeManager,
                        skipButtonVisibilityManager,
                        visibilityTrackerCreator,
                        repeatableActionFactory,

                        impressionType)));
            }
        } else {
            // Rethrowing the failure lets the catch clauses sort it by type: unsupported or
            // malformed player exceptions map to code 405, and any other exception to code 400.
            try {
                throw left;
            } catch (UnsupportedVideoPlayerException | MalformedVideoPlayerException ignored) {
                // not supported extensions
                errorTracker.track(
                        new PlayerState.Builder()
                                .setErrorCode(405)
                                .build()
                );
            } catch (Exception ignored) {
                // player init failed
                errorTracker.track(
                        new PlayerState.Builder()
                                .setErrorCode(400)
                                .build()
                );
            }
            // Whatever code was tracked, the callback receives the original exception unchanged.
            callback.accept(Either.right(left));
        }
    }

    VideoPlayerSession(VideoPlayerPreparer playerPreparer,
                       VisibilityTrackerCreator visibilityTrackerCreator,
                       RepeatableActionFactory repeatableActionFactory,
                       boolean muted) {
        this.playerPreparer = Objects.requireNonNull(playerPreparer);
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        this.repeatableActionFactory = Objects.requireNonNull(repeatableActionFactory);
        this.muted = muted;
    }


    void prepare(Logger logger,VastMediaFileScenario mediaFileScenario, VastErrorTracker errorTracker, NonNullConsumer<Either<PreparedVideoPlayer, Exception>> callback,  final VideoTimings videoTimings,
                 ImpressionCountingType impressionType) {
        Objects.requireNonNull(logger);
        Objects.requireNonNull(callback);

        // The callback passes on the mediaFileScenario, errorTracker and videoTimings captured
        // from this call.
        playerPreparer.prepareNewVideoPlayer(logger,mediaFileScenario.mediaFile, either -> onPlayerPrepared(mediaFileScenario, either, errorTracker,  callback, videoTimings));

        this.impressionType = impressionType;
    }
}
