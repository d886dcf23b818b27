package com.obrivex.util;

import android.util.Log;

/**
 * Writes through android.util.Log what is at or above the level set; levels are Log's, so 2
 * (VERBOSE) writes all and 8, above ASSERT, writes nothing.
 */
public class Logger {
    private static volatile int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(String tag, String message) {
        if (logLevel <= Log.DEBUG)
            Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (logLevel <= Log.INFO)
            Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        if (logLevel <= Log.WARN)
            Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (logLevel <= Log.ERROR)
            Log.e(tag, message, throwable);
    }
}
