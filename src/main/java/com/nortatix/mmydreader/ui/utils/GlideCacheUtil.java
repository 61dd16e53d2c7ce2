package com.nortatix.mmydreader.ui.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideCacheUtil {
    /**
     * One shared instance, holding no state.
     */
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** Clears Glide's disk cache; run off the main thread. */
    public void clearImageAllCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
