package com.zalvatra.screenmonitor.utils;

import java.util.Locale;

/**
 * The language chosen in settings: 0 follows the system, 1 simplified Chinese, 2 traditional
 * Chinese, 3 English.
 */
public class LanguageUtils {
    public static Locale getLocale() {
        switch (PrefsUtils.getInt("current_language", 0)) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            case 3:
                return Locale.ENGLISH;
            default:
                return Locale.getDefault();
        }
    }
}
