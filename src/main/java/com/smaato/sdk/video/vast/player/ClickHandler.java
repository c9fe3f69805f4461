/*
 * Resolves a click target URL, falling back to the click-through beacon URI of the video clicks
 * when no URL is given, and passes it to the link handler. A flag is set around the link handler
 * call so that a click arriving while it is set is ignored. The given runnable runs after the link
 * handler accepts the URL.
 */
package com.smaato.sdk.video.vast.player;

import android.text.TextUtils;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.concurrent.atomic.AtomicReference;

class ClickHandler {

    private final LinkHandler linkHandler;
    private final VideoClicks clicks;
    private final Logger logger;
    /**
     * Set to TRUE just before the link handler call and back to FALSE after it; while it is TRUE,
     * handleClick does nothing for a resolved URL.
     */
    private final AtomicReference<Boolean> clickInProgress = new AtomicReference<>(Boolean.FALSE);

    ClickHandler(Logger logger, LinkHandler linkHandler, VideoClicks clicks) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.logger = Objects.requireNonNull(logger);
        // clicks may be null; handleClick then has no fallback URL.
        this.clicks = clicks;
    }

    void handleClick(final String clickUrl, final Runnable actionIfNoUrl) {
        final String urlNotNull;
        if (TextUtils.isEmpty(clickUrl)) {
            // fall back to the click-through URL of the VAST video clicks
            final VastBeacon clickThrough = clicks == null ? null : clicks.clickThrough;
            urlNotNull = clickThrough == null ? null : clickThrough.uri;
        } else {
            urlNotNull = clickUrl;
        }

        // Empty covers both null and zero-length, for example when no clickUrl is given and there
        // is no click-through beacon.
        if (TextUtils.isEmpty(urlNotNull)) {
            logger.error(LogDomain.VAST, "Cannot handle click due to a missing URL");
        }
        else if(urlNotNull == null){
            actionIfNoUrl.run();
        }
        else if (!clickInProgress.get()) {
            clickInProgress.set(Boolean.TRUE);
            // The runnable runs only when the link handler reports success; a rejected URL is only
            // logged.
            if(linkHandler.handleUrl(urlNotNull)) {
                actionIfNoUrl.run();
            } else {
                logger.error(LogDomain.VAST, "Seems to be an invalid URL: " + urlNotNull);
            }
            clickInProgress.set(Boolean.FALSE);
        }
    }
}
