/*
 * Writes a tagged message to the Android log at info or error level.
 */
package com.pellalix.android;

import android.util.Log;

/**
 * Writes to the Android log at info or error level.
 */
public final class Logger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
