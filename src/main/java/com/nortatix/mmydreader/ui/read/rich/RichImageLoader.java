/*
 * A process-wide singleton that loads images by key through Glide and keeps decoded bitmaps in its
 * own byte-bounded LRU. request checks the LRU, then the failure record for that key and URL, then
 * whether the key is already loading. Only the first caller starts a Glide load; later callers are
 * queued in pending, and the whole queue is notified once when the load succeeds or fails. The
 * loading, failed and pending maps are shared across threads. prefetch and prefetchChapterAsync
 * reuse request with no callback, the latter on a single background thread.
 */
package com.nortatix.mmydreader.ui.read.rich;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.ui.read.manager.ChapterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared decode/cache facade for the rich reader.
 *
 * <p>Glide decodes the images; decoded bitmaps are kept in an LRU whose total bitmap bytes are
 * bounded.  Failed loads are remembered per key and URL, and callbacks waiting on a key are
 * notified once its load finishes.</p>
 */
public class RichImageLoader {

    /** Feedback hooks for a finished image request. */
    public interface Callback {
        void onImageReady(String key);

        void onImageFailed(String key);
    }

    private static final int MAX_MEMORY_BYTES = 32 * 1024 * 1024;
    /** Upper bound on the pixel count of a single decode request. */
    private static final long MAX_REQUEST_PIXELS = 4L * 1024L * 1024L;

    /**
     * sizeOf reports allocation bytes, so the LRU capacity is 32 MiB of bitmap memory, not a count
     * of entries.
     */
    private final LruCache<String, Bitmap> memory =
            new LruCache<String, Bitmap>(MAX_MEMORY_BYTES) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap == null ? 0 : bitmap.getAllocationByteCount();
                }
            };
    /**
     * Keys with a load in flight, used to start at most one Glide request per key.
     */
    private final Set<String> loading = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Maps a key to the URL that failed, stored as "" for a null URL, so the two-argument isFailed
     * blocks only a repeat of that same URL.
     */
    private final Map<String, String> failed = new ConcurrentHashMap<>();
    private final Map<String, List<Callback>> pending = new ConcurrentHashMap<>();
    /**
     * A single thread, so chapter prefetch jobs run one after another.
     */
    private final ExecutorService prefetchExecutor = Executors.newSingleThreadExecutor();

    private static final RichImageLoader INSTANCE = new RichImageLoader();

    public static RichImageLoader getInstance() {
        return INSTANCE;
    }

    static String firstNonEmpty(String first, String fallback) {
        return first == null || first.isEmpty() ? fallback : first;
    }

    /**
     * Caps the width at the source width and derives the height from the source aspect ratio, or
     * as 2/3 of the width when the source size is unknown (900 gives 600). If the result exceeds
     * MAX_REQUEST_PIXELS, both sides shrink by the square root of the ratio: 4000x4000 is
     * 16,000,000 pixels, the scale is sqrt(4194304/16000000) = 0.512, and the result is 2048x2048.
     */
    static int[] scaledSize(int requestedWidth, int sourceWidth, int sourceHeight) {
        int width = Math.max(1, requestedWidth);
        if (sourceWidth > 0) {
            width = Math.min(width, sourceWidth);
        }
        int height = (sourceWidth > 0 && sourceHeight > 0)
                ? Math.max(1, (int) ((float) width * sourceHeight / sourceWidth))
                : Math.max(1, width * 2 / 3);
        long pixels = (long) width * height;
        if (pixels > MAX_REQUEST_PIXELS) {
            double scale = Math.sqrt((double) MAX_REQUEST_PIXELS / pixels);
            width = Math.max(1, (int) (width * scale));
            height = Math.max(1, (int) (height * scale));
        }
        return new int[]{width, height};
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : usableBitmap(key);
    }

    /**
     * True for any recorded failure of the key, whichever URL failed.
     */
    public boolean isFailed(String key) {
        return key != null && failed.containsKey(key);
    }

    public boolean isFailed(String key, String url) {
        return key != null && Objects.equals(failed.get(key), url == null ? "" : url);
    }

    /** Requests every listed image at up to twice the given display size, without callbacks. */
    public void prefetch(Context context, List<RichImageSpec> images, int maxDisplayPx) {
        if (context == null || images == null || images.isEmpty() || maxDisplayPx <= 0) {
            return;
        }
        for (RichImageSpec image : images) {
            if (image == null || image.key == null) {
                continue;
            }
            // Twice the display size is requested, still bounded by the image's own size and the
            // pixel cap.
            int[] scaled = scaledSize(maxDisplayPx * 2, image.width, image.height);
            request(context, image.key, image.url, scaled[0], scaled[1], null);
        }
    }

    /**
     * Loads the chapter's rich content on a background thread and then prefetches its images.
     */
    public void prefetchChapterAsync(Context context, BookChapter chapter, int maxDisplayPx) {
        if (context == null || chapter == null) {
            return;
        }
        // The application context is captured because the runnable runs after this call returns.
        Context appContext = context.getApplicationContext();
        prefetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The rich chapter is fetched on the executor thread, not on the caller's thread.
                RichChapter rich = ChapterManager.getInstance().getRichChapter(chapter);
                if (rich != null) {
                    prefetch(appContext, rich.imageList, maxDisplayPx);
                }
            }
        });
    }

    /**
     * Callers are answered immediately from the cache or the failure record. Otherwise the
     * callback joins the key's queue, and only the first request for a key starts a Glide load.
     */
    public void request(Context context, String key, String url,
                        int requestedWidth, int requestedHeight, Callback callback) {
        if (context == null || key == null || key.isEmpty()) {
            return;
        }
        if (usableBitmap(key) != null) {
            if (callback != null) {
                callback.onImageReady(key);
            }
            return;
        }
        if (isFailed(key, url)) {
            if (callback != null) {
                callback.onImageFailed(key);
            }
            return;
        }
        if (loading.contains(key)) {
            addPendingCallback(key, callback);
            return;
        }
        // The key is marked as loading before Glide starts, so concurrent requests for it queue
        // instead of starting a second load.
        loading.add(key);
        addPendingCallback(key, callback);
        try {
            // A null or empty URL is replaced by a fixed address so Glide still receives a model;
            // the failure record still stores "" for it.
            final String loadUrl = url == null || url.isEmpty() ? "https://invalid.local/" : url;
            // Non-positive sizes become SIZE_ORIGINAL, so a 0 width or height asks for the full
            // source size on that side.
            RequestOptions options = new RequestOptions()
                    .override(requestedWidth > 0 ? requestedWidth : Target.SIZE_ORIGINAL,
                            requestedHeight > 0 ? requestedHeight : Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    // Cache the bounded bitmap in our byte LRU, not in Glide's memory cache.
                    .skipMemoryCache(true);
            // KeyedGlideUrl makes Glide's disk cache key the image key, so the same image under a
            // changed URL reuses the cached data.
            RequestBuilder<Bitmap> builder = Glide.with(context)
                    .asBitmap()
                    .load(new KeyedGlideUrl(loadUrl, key))
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Bitmap> target, boolean first) {
                            loading.remove(key);
                            // The failure is recorded before the queued callbacks are notified, so
                            // a callback that requests again is answered with onImageFailed
                            // instead of starting a loop of loads.
                            failed.put(key, url == null ? "" : url);
                            notifyPending(key, false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model,
                                                       Target<Bitmap> target,
                                                       DataSource dataSource, boolean first) {
                            // Returning false lets the bitmap reach the target below, where it is
                            // cached and the queue is notified.
                            return false;
                        }
                    });
            builder.into(new CustomTarget<Bitmap>(
                    requestedWidth > 0 ? requestedWidth : Target.SIZE_ORIGINAL,
                    requestedHeight > 0 ? requestedHeight : Target.SIZE_ORIGINAL) {
                // Remembers the bitmap this target received, so clearing evicts only that bitmap
                // and not a newer one for the same key.
                private Bitmap delivered;

                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    delivered = resource;
                    loading.remove(key);
                    failed.remove(key);
                    // The bitmap is cached before notifying, so callbacks can read it at once
                    // through getBitmap.
                    memory.put(key, resource);
                    notifyPending(key, true);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    loading.remove(key);
                    // Queued callbacks are dropped without any notification when the target is
                    // cleared.
                    pending.remove(key);
                    // The cleared bitmap may be reused by Glide, so it must leave our cache.
                    if (delivered != null) {
                        evictDelivered(key, delivered);
                    }
                }
            });
        } catch (Throwable error) {
            // A synchronous error while building the request is handled like a Glide failure: the
            // URL is recorded and the queue gets onImageFailed.
            loading.remove(key);
            failed.put(key, url == null ? "" : url);
            notifyPending(key, false);
        }
    }

    /** Clears the failure flag and requests the image again. */
    public void retry(Context context, String key, String url,
                      int requestedWidth, int requestedHeight, Callback callback) {
        if (key == null) {
            return;
        }
        // The failure is cleared for the key whatever URL failed, so the following request goes
        // through.
        failed.remove(key);
        request(context, key, url, requestedWidth, requestedHeight, callback);
    }

    public void retry(Context context, RichImageRect rect, Callback callback) {
        if (rect == null) {
            return;
        }
        // Requests twice the on-screen width, bounded by the intrinsic size and the pixel cap: a
        // 300-wide rect asks for 600 unless the image is narrower.
        int[] scaled = scaledSize((int) Math.max(1.0F, rect.width() * 2.0F), rect.intrinsicWidth,
                rect.intrinsicHeight);
        retry(context, rect.key, rect.url, scaled[0], scaled[1], callback);
    }

    /**
     * A recycled bitmap is removed and reported as missing, so callers then load the image again.
     */
    private Bitmap usableBitmap(String key) {
        synchronized (memory) {
            Bitmap bitmap = memory.get(key);
            if (bitmap == null || bitmap.isRecycled()) {
                if (bitmap != null) {
                    memory.remove(key);
                }
                return null;
            }
            return bitmap;
        }
    }

    private void addPendingCallback(String key, Callback callback) {
        if (callback == null) {
            return;
        }
        // The per-key list is synchronized because callbacks can be added from other threads while
        // a notification copies the list.
        pending.computeIfAbsent(key, ignored -> Collections.synchronizedList(new ArrayList<>()))
                .add(callback);
    }

    private void notifyPending(String key, boolean success) {
        // Removing the list first means a callback that requests the key again starts a new queue
        // instead of joining this one.
        List<Callback> callbacks = pending.remove(key);
        if (callbacks == null) {
            return;
        }
        // Snapshot before delivery: a callback may trigger another request and mutate the list
        // of the same key even though this key has already been removed from the top-level map.
        List<Callback> snapshot;
        synchronized (callbacks) {
            snapshot = new ArrayList<>(callbacks);
        }
        for (Callback callback : snapshot) {
            if (callback == null) {
                continue;
            }
            if (success) {
                callback.onImageReady(key);
            } else {
                callback.onImageFailed(key);
            }
        }
    }

    private void evictDelivered(String key, Bitmap bitmap) {
        synchronized (memory) {
            // The identity check keeps a newer bitmap stored under the same key.
            if (memory.get(key) == bitmap) {
                memory.remove(key);
            }
        }
    }

    /** GlideUrl whose cache key and equality follow the image key instead of the URL. */
    public static class KeyedGlideUrl extends GlideUrl {
        private final String key;

        public KeyedGlideUrl(String url, String key) {
            super(url == null ? "" : url);
            this.key = key;
        }

        @Override
        public String getCacheKey() {
            // Falls back to Glide's URL-based cache key when the image key is null or empty.
            return firstNonEmpty(key, super.getCacheKey());
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof KeyedGlideUrl) {
                KeyedGlideUrl typed = (KeyedGlideUrl) other;
                // Two instances with the same key are equal even with different URLs, and hashCode
                // follows the key to match.
                return key == null ? typed.key == null : key.equals(typed.key);
            }
            return super.equals(other);
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : super.hashCode();
        }
    }
}
