/*
 * Converts the what/extra pair reported by the media player into a matching VideoPlayerException
 * subtype, carrying the pair inside a Metadata object. createMetadata packs the two ints under the
 * keys "what" and "extra", and toException reads them back by those same keys, so the key strings
 * must stay in sync. A missing value or an unrecognized code falls back to
 * UnknownVideoPlayerException, so toException never returns null.
 */
package com.smaato.sdk.video.vast.player.system;

import android.media.MediaPlayer;

import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.video.vast.player.exception.IOVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.TimeoutVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.UnknownVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.UnsupportedVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.VideoPlayerException;

final class PlayerErrorMapper {

    static VideoPlayerException toException(Metadata metadata) {
        // A null metadata is handled like a missing key and leads to the unknown exception below.
        final Integer what = metadata != null? metadata.getInt("what") : null;
        final Integer extra = metadata != null? metadata.getInt("extra") : null;
        if (what == null) {
            return new UnknownVideoPlayerException();
        }
        // Only a what value of 1 has its extra code examined. For example, what=1 with
        // extra=MEDIA_ERROR_IO yields IOVideoPlayerException, while what=100 with the same extra
        // yields the unknown exception.
        switch (what) {
            case 1:
                return fromErrorCode(extra);
            default:
                return new UnknownVideoPlayerException();
        }
    }

    static Metadata createMetadata(int what, int extra) {
        return new Metadata.Builder()
                .putInt("what", what)
                .putInt("extra", extra)
                .build();
    }

    private static VideoPlayerException fromErrorCode(Integer errorCode) {
        if (errorCode == null) {
            return new UnknownVideoPlayerException();
        }
        // A null extra is caught above because switching on a null Integer would throw during
        // unboxing.
        switch (errorCode) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return new TimeoutVideoPlayerException();
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return new MalformedVideoPlayerException();
            case MediaPlayer.MEDIA_ERROR_IO:
                return new IOVideoPlayerException();
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return new UnsupportedVideoPlayerException();
        }
        return new UnknownVideoPlayerException();
    }
}
