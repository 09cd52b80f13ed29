/*
 * Wraps android.util.Log with a tag and a process-wide debug switch. Verbose, debug and log output
 * are written only while the switch is on, which it is by default until setDebug changes it. warn
 * and error always write. isLoggable ignores its tag argument, and isEnabled forwards to it.
 */
package com.zalnodex.lordemex.log;

import android.util.Log;

/**
 * Tagged logging to logcat. Verbose, debug and log lines are written only while debug logging is
 * on (isLoggable); warnings and errors always.
 */
public final class Logger {

    private static boolean debug = true;

    private Logger() {
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isLoggable(String tag) {
        return debug;
    }

    public static boolean isEnabled(String tag) {
        return isLoggable(tag);
    }

    public static void verbose(String tag, String message) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" rather than throwing.
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message, Throwable t) {
        if (debug) {
            Log.d(tag, String.valueOf(message), t);
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, String.valueOf(message), t);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    public static void logError(String tag, String message, Throwable t) {
        error(tag, message, t);
    }
}
