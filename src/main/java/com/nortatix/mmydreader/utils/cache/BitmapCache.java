/*
 * A process-wide least-recently-used store of bitmaps keyed by string, each weighed by its byte
 * count, that can be emptied at once.
 */
package com.nortatix.mmydreader.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded images kept in memory, up to an eighth of the heap.
 */
public class BitmapCache {
    private static final BitmapCache INSTANCE = new BitmapCache();
    /**
     * The limit is in bytes because sizeOf returns byte counts; for example, a 256 MB heap gives
     * 268435456 / 8 = 33554432 bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static BitmapCache getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        cache.evictAll();
    }
}
