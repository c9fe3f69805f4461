/*
 * Relays the lifecycle events of a video player to its PreparedVideoPlayer. Start and resume start
 * the visibility tracker, while pause, stop, completion, reset and error stop it. Start, pause,
 * resume, completion and error also notify the player's listener when one is set. On start and
 * resume the tracker starts before the listener is told; on pause, completion and error the
 * listener is told before the tracker stops.
 */
package com.smaato.sdk.video.vast.player;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.player.exception.VideoPlayerException;

class PreparedVideoPlayerListener implements VideoPlayer.LifecycleListener {

    final PreparedVideoPlayer preparedVideoPlayer;

    PreparedVideoPlayerListener(PreparedVideoPlayer preparedVideoPlayer) {
        this.preparedVideoPlayer = preparedVideoPlayer;
    }

    @Override
    public void onStarted(VideoPlayer player) {
        preparedVideoPlayer.visibilityTracker.start();
        // The listener receives the player's duration and current volume at the moment playback
        // starts.
        Objects.onNotNull(preparedVideoPlayer.listener, l -> l.onVideoStarted(player.getDuration(), player.getCurrentVolume()));
    }

    @Override
    public void onSeekComplete(VideoPlayer player) {
        // intentionally left blank
    }

    @Override
    public void onPaused(VideoPlayer player) {
        Objects.onNotNull(preparedVideoPlayer.listener, PreparedVideoPlayer.Listener::onVideoPaused);
        preparedVideoPlayer.visibilityTracker.stop();
    }

    @Override
    public void onResumed(VideoPlayer player) {
        preparedVideoPlayer.visibilityTracker.start();
        Objects.onNotNull(preparedVideoPlayer.listener, PreparedVideoPlayer.Listener::onVideoResumed);
    }

    @Override
    public void onStopped(VideoPlayer player) {
        preparedVideoPlayer.visibilityTracker.stop();
    }

    @Override
    public void onCompleted(VideoPlayer player) {
        Objects.onNotNull(preparedVideoPlayer.listener, PreparedVideoPlayer.Listener::onVideoCompleted);
        preparedVideoPlayer.visibilityTracker.stop();
    }

    @Override
    public void onReset(VideoPlayer player) {
        preparedVideoPlayer.visibilityTracker.stop();
    }

    @Override
    public void onReleased(VideoPlayer player) {
        // intentionally left blank
    }

    @Override
    public void onError(VideoPlayer player, VideoPlayerException exception) {
        // Every error reaches the listener as code 400, whatever the kind of exception.
        Objects.onNotNull(preparedVideoPlayer.listener, l -> l.onVideoError(400));
        preparedVideoPlayer.visibilityTracker.stop();
    }
}
