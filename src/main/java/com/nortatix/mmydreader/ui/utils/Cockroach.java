package com.nortatix.mmydreader.ui.utils;

/**
 * Catches the exceptions that no code handles: they go to the installed handler instead of the
 * system's, which would end the process.
 */
public class Cockroach {

    public static void install(Thread.UncaughtExceptionHandler handler) {
        // Applies to every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
