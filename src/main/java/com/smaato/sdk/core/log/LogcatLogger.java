/*
 * Writes messages to Android logcat, letting through only levels at or above the minimum given at
 * construction. Each message is split at newlines, and each line is cut further into pieces of at
 * most 4000 characters, each printed as its own logcat entry. Tags are shortened to 23 characters
 * on platform versions below N.
 */
package com.smaato.sdk.core.log;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

class LogcatLogger extends BaseLogger {

    LogcatLogger(@NonNull LogLevel minimumLevel) {
        super(minimumLevel);
    }

    @NonNull
    private String truncateTag(@NonNull String tag) {
        Objects.requireNonNull(tag);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // workaround for maximum allowed tag length - 23 symbols
            final int maxTagLength = 23;
            if (tag.length() > maxTagLength) {
                tag = tag.substring(0, maxTagLength);
            }
        }
        return tag;
    }

    /**
     * Maps the four known levels to logcat priorities; any other constant throws
     * IllegalArgumentException.
     */
    private int toPriority(@NonNull LogLevel level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            default:
                throw new IllegalArgumentException("Unknown level: " + level);
        }
    }

    @Override
    protected void print(@NonNull LogLevel level, @NonNull String tag, @NonNull String msg) {
        Objects.requireNonNull(level);
        Objects.requireNonNull(tag);
        Objects.requireNonNull(msg);
        final int priority = toPriority(level);
        tag = truncateTag(tag);

        // print the message line by line, each line in chunks of at most 4000 chars
        int start = 0;
        int maxLength = msg.length();
        final int maxLogLength = 4000;
        // For "ab\ncd", start 0 finds end 2 and prints "ab", then start moves from 2 to 3,
        // skipping the newline; the next pass finds no newline, sets end to 4 and prints "cd". An
        // empty message prints nothing.
        while (start < maxLength) {
            int end = msg.indexOf('\n', start);
            if (end == -1) {
                end = maxLength;
            }
            // A 9000-character line prints as 4000, 4000 and 1000 characters. A blank line (end
            // equals start) still prints one empty entry, because the do-while body runs once.
            do {
                int logSize = Math.min(end, start + maxLogLength);
                String substring = msg.substring(start, logSize);
                Log.println(priority, tag, substring);
                start = logSize;
            } while (start < end);
            start++;
        }
    }

    @Override
    protected boolean isLoggable(@NonNull LogLevel level) {
        Objects.requireNonNull(level);
        // logs only >= than set minimum
        return level.ordinal() >= getLevel().ordinal();
    }
}
