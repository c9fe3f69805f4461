/*
 * Decides whether an Android view counts as viewable for impression tracking. isViewable checks
 * that it runs on the main thread, then passes a fresh Rect supplier to isViewableWithRect. That
 * method rejects views without window focus, with zero size or not shown, and then measures the
 * on-screen part with getGlobalVisibleRect. For VIEWABLE counting, the visible area goes through
 * isAreaViewable's format and size thresholds. Otherwise it is compared against the full area
 * scaled by adExposure.
 */
package com.smaato.sdk.richmedia.ad.tracker;

import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.core.FormatType;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Supplier;

/**
 * This class contains the actual logic to check if viewable or not
 */
final class ViewabilityUtils {

    /**
     * Video needs half its area visible. Other formats need half when their total area is under
     * 242500 pixels, and 30% otherwise. For example, 320x50 is 16000 pixels and needs 8000, while
     * 970x250 is 242500 pixels and needs 72750.
     */
    private static boolean isAreaViewable(final int visibleArea, final View view, final FormatType formatType) {
        final int totalViewArea = view.getHeight() * view.getWidth();
        final boolean twoQuartersPassed = visibleArea >= totalViewArea * 0.5;
        final boolean thirdPassed = visibleArea >= totalViewArea * 0.3;
        if (formatType.equals(FormatType.VIDEO)) {
            return twoQuartersPassed;
        }
        final int MINIMAL_AREA_OF_LARGE_BANNER = 242500;
        if (totalViewArea < MINIMAL_AREA_OF_LARGE_BANNER) {
            return twoQuartersPassed;
        } else {
            return thirdPassed;
        }
    }

    static boolean isViewableWithRect(final View view,
                                      final double adExposure,
                                      final Supplier<Rect> visibleRectSupplier,
                                      final ImpressionCountingType impressionCountingType,
                                      final FormatType currentAdFormat) {
        if (!view.hasWindowFocus()) {
            return false;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }

        if (!view.isShown()) {
            return false;
        }

        // The Rect comes from the caller's supplier. getGlobalVisibleRect fills it and returns
        // false when no part of the view is on screen.
        final Rect rect = visibleRectSupplier.get();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }

        final int visibleArea = rect.width() * rect.height();
        if (impressionCountingType.equals(ImpressionCountingType.VIEWABLE)) {
            return isAreaViewable(visibleArea, view, currentAdFormat);
        } else {
            // For example, a 300x250 view with adExposure 0.5 needs at least 37500 visible pixels.
            return visibleArea >= (view.getHeight() * view.getWidth()) * adExposure;
        }
    }

    static boolean isViewable(final View view,
                              final double adExposure,
                              final ImpressionCountingType impressionCountingType,
                              final FormatType currentAdFormat) {
        // Runs before any View state is read, since isViewableWithRect reads size, focus and
        // visibility.
        Threads.ensureMainThread();
        return isViewableWithRect(view, adExposure, Rect::new, impressionCountingType, currentAdFormat);
    }
}
