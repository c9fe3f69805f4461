/*
 * Logs through one of four android.util.Log levels under one fixed tag. Every longer-named method
 * only forwards to d, i, w or e. The permission helpers log fixed texts at debug level.
 */
package unnamed;

import android.util.Log;

/**
 * The app's static log helper over android.util.Log, under the names its callers use.
 */
public final class Logger {
    private static final String TAG = "ScreenMonitor";

    private Logger() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null on to
        // Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void logDebug(Object msg) {
        d(String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void logInfo(String msg) {
        i(msg);
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void logWarn(String msg) {
        w(msg);
    }

    public static void logWarning(String msg) {
        w(msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logError(String msg) {
        e(msg);
    }

    /** Logs the calling method's name. */
    public static void trace() {
        // Index 0 is trace itself and index 1 is its caller. Through logStart, the stack is trace
        // then logStart, so the text "logStart" is logged, not the caller of logStart.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // The literal text "trace" is used when the stack has no caller frame.
        d(stack.length > 1 ? stack[1].getMethodName() : "trace");
    }

    public static void logStart() {
        trace();
    }

    public static void logTrace() {
        trace();
    }

    public static void logGuarantee() {
        d("permission granted");
    }

    public static void logDeny() {
        d("permission denied");
    }

    public static void logFinish() {
        d("permission request finished");
    }

    public static void logPermissionResult() {
        d("permission result");
    }

    public static void logPermissionEvent() {
        d("permission event");
    }
}
