package com.nortatix.mmydreader.utils;

import android.util.Log;

/**
 * Reports a caught exception with where it happened.
 */
public class CrashReporter {

    public static void report(Throwable t, String where) {
        // Logged at error level under the tag CrashReporter, with where as the message.
        Log.e("CrashReporter", where, t);
    }
}
