package com.nortatix.mmydreader.utils;

import android.app.Activity;
import android.os.SystemClock;

import com.nortatix.mmydreader.ui.utils.MyToash;

/**
 * Logs how long the launch takes to reach each stage of the splash screen.
 */
public class StartupTrace {
    private static long start;

    public enum Stage {
        ON_CREATE, CONSENT, CHECK_SETTING, AD, NAVIGATE
    }

    public static void reset() {
        start = SystemClock.elapsedRealtime();
    }

    public static void stage(Activity activity, Stage stage) {
        MyToash.Log("StartupTrace", stage + " +" + (SystemClock.elapsedRealtime() - start) + "ms "
                + activity.getClass().getSimpleName());
    }

    public static void onTimeout() {
        MyToash.Log("StartupTrace", "timeout +" + (SystemClock.elapsedRealtime() - start) + "ms");
    }
}
