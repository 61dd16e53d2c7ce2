package com.nortatix.mmydreader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortatix.mmydreader.base.BWNApplication;

/**
 * The app's SharedPreferences. A null context falls back to the application.
 */
public class ShareUitls {
    private static SharedPreferences sp(Context context) {
        return (context == null ? BWNApplication.applicationContext : context)
                .getSharedPreferences("mmydreader", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * Values that the server side of a feature also keeps.
     */
    public static class Service {
        /** How many more comic chapters ads may unlock today. */
        public static void putComicAdUnlockLimit(Context context, int limit) {
            sp(context).edit().putInt("ComicAdUnlockLimit", limit).apply();
        }
    }
}
