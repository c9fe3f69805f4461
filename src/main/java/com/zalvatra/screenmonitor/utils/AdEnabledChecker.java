package com.zalvatra.screenmonitor.utils;

/** Ads show only to users who have not upgraded. */
public class AdEnabledChecker {
    public static boolean shouldShowAds() {
        return !AppHelper.isUpgradeUser();
    }
}
