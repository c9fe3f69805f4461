package com.zalvatra.screenmonitor.utils;

/**
 * The interstitial's ad unit, and a limit of one counted ad click a minute.
 */
public class AdClickLimiter {
    private static final String AD_UNIT_ID = "screen_monitor_interstitial";
    private static final long MIN_CLICK_INTERVAL = 60 * 1000L;

    public static String getAdUnitId() {
        return AD_UNIT_ID;
    }

    /** Records this click; true when the previous one was less than a minute ago. */
    public static boolean isClickRateLimited() {
        long now = System.currentTimeMillis();
        long last = PrefsUtils.getLong("latest_ad_click_time", 0L);
        PrefsUtils.putLong("latest_ad_click_time", now);
        return now - last < MIN_CLICK_INTERVAL;
    }
}
