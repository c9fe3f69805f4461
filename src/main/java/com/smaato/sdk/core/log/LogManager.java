/*
 * Lazily creates one process-wide Logger using double-checked locking on the class. The first
 * initialize call builds a release-mode LogDispatcher holding a single logcat logger at the given
 * level, and later calls are ignored whatever level they pass. getLogger logs an error and falls
 * back to the WARNING default when nothing was initialized first.
 */
package com.smaato.sdk.core.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

final class LogManager {
    public static final LogLevel DEFAULT_LEVEL = LogLevel.WARNING;

    /**
     * Volatile so that a dispatcher published inside the lock is visible to the unsynchronized
     * first null check.
     */
    private static volatile Logger logger = null;

    private LogManager() {
    }

    public static void initialize(@NonNull LogLevel level) {
        Objects.requireNonNull(level);
        if (logger == null) {
            synchronized (LogManager.class) {
                if (logger == null) {
                    final LogDispatcher.Environment environment = LogDispatcher.Environment.RELEASE;
                    final LogDispatcher logDispatcher = new LogDispatcher(environment);
                    logDispatcher.addLogger(new LogcatLogger(level));
                    logger = logDispatcher;
                }
            }
        }
    }

    @NonNull
    public static Logger getLogger() {
        if (logger == null) {
            synchronized (LogManager.class) {
                if (logger == null) {
                    Log.e(LogManager.class.getName(), "Logger was not initialized! Going to initialize with a default console log level");
                    initialize(DEFAULT_LEVEL);
                }
            }
        }
        return logger;
    }
}
