/*
 * Base for loggers that hold a fixed, non-null minimum level given at construction; subclasses
 * decide whether a level is loggable and how to output it, reading the level through getLevel().
 */
package com.smaato.sdk.core.log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

abstract class BaseLogger {

    @NonNull
    private final LogLevel level;

    BaseLogger(@NonNull LogLevel level) {
        this.level = Objects.requireNonNull(level);
    }

    protected abstract boolean isLoggable(@NonNull LogLevel level);

    protected abstract void print(@NonNull LogLevel level, @NonNull String tag, @NonNull String msg);

    @NonNull
    protected final LogLevel getLevel() {
        return level;
    }
}
