/*
 * Returns a new context whose resources resolve against the given locale, built from a copy of the
 * base context's configuration.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class ContextLocaleWrapper {
    /** A context whose resources use the given locale. */
    public static Context wrap(Context base, Locale locale) {
        // Copying first keeps setLocale from changing the configuration object that the base
        // context holds.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
