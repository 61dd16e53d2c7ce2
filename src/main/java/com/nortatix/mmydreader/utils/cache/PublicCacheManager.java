/*
 * Measures and deletes the app's disposable disk caches: reading caches, image and HTTP caches,
 * WebView cache folders, ad-related files and preferences, and runtime folders under the data dir.
 * It also records each outcome in preferences. Every measurement goes through buildSnapshot, which
 * walks each location and collects labelled byte counts. Each clear takes a snapshot before and
 * after, derives reclaimed bytes from the difference, and stores the new total and a text summary.
 * The async entry points queue work on one single-thread executor, so their jobs run one at a time
 * in submission order and callbacks run on that worker thread; when no context can be found, the
 * callback fires at once on the caller's thread with an all-zero result.
 */
package com.nortatix.mmydreader.utils.cache;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.ui.utils.GlideCacheUtil;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ShareUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统一管理可清理的公共缓存。
 */
public final class PublicCacheManager {

    /**
     * Reason strings are stored with each result. They pick the summary prefix in buildSummary,
     * decide through isAutoReason whether the auto record is written, and decide through
     * shouldClearAdForReason whether ad resources are deleted.
     */
    public static final String REASON_MANUAL = "manual";
    public static final String REASON_AUTO_THRESHOLD = "auto_threshold";
    public static final String REASON_AUTO_BACKGROUND = "auto_background";
    public static final String REASON_AUTO_LOW_MEMORY = "auto_low_memory";
    /**
     * Group names accepted by the clear methods. GROUP_ALL, an empty name or null selects the full
     * clear. Any other unknown name falls back to a full clear in clearCacheGroupAsync but is
     * skipped in clearCacheGroupsAsync.
     */
    public static final String GROUP_ALL = "all";
    public static final String GROUP_BOOK_READING = "book_reading";
    public static final String GROUP_COMIC_READING = "comic_reading";
    public static final String GROUP_IMAGE = "image";
    public static final String GROUP_AD_RESOURCE = "ad_resource";

    /**
     * Keys for the most recent clear of any reason; persistSummary overwrites all six together on
     * every clear.
     */
    private static final String KEY_LAST_REASON = "public_cache_last_reason";
    private static final String KEY_LAST_TIME = "public_cache_last_time";
    private static final String KEY_LAST_BEFORE = "public_cache_last_before";
    private static final String KEY_LAST_AFTER = "public_cache_last_after";
    private static final String KEY_LAST_RECLAIMED = "public_cache_last_reclaimed";
    private static final String KEY_LAST_SUMMARY = "public_cache_last_summary";
    /**
     * The same fields again, written only for the three automatic reasons, so a manual clear
     * leaves the last automatic record as it was.
     */
    private static final String KEY_LAST_AUTO_REASON = "public_cache_last_auto_reason";
    private static final String KEY_LAST_AUTO_TIME = "public_cache_last_auto_time";
    private static final String KEY_LAST_AUTO_BEFORE = "public_cache_last_auto_before";
    private static final String KEY_LAST_AUTO_AFTER = "public_cache_last_auto_after";
    private static final String KEY_LAST_AUTO_RECLAIMED = "public_cache_last_auto_reclaimed";
    private static final String KEY_LAST_AUTO_SUMMARY = "public_cache_last_auto_summary";
    /**
     * Latest measured total. It is written after every clear and by refreshStoredSnapshotAsync and
     * maybeAutoTrim, so readers can get it without walking the disk.
     */
    private static final String KEY_CURRENT_TOTAL = "public_cache_current_total";
    /**
     * Read with a default of true, so auto trimming stays on until setAutoTrimEnabled stores
     * false.
     */
    private static final String KEY_AUTO_TRIM_ENABLED = "public_cache_auto_trim_enabled";

    /**
     * Subdirectory of the internal cache dir, built by getHttpCacheDirPath; it is measured
     * separately and deleted by the image and full clears.
     */
    private static final String HTTP_CACHE_DIR_NAME = "http_cache";
    /**
     * 96 × 1024 × 1024 = 100,663,296 bytes; maybeAutoTrim compares this against the snapshot's
     * non-ad bytes only, never the full total.
     */
    private static final long AUTO_TRIM_THRESHOLD_BYTES = 96L * 1024L * 1024L;
    /**
     * Label of the single aggregated ad entry in a snapshot; buildSnapshot and getGroupedSnapshot
     * match on it to split ad bytes from the rest.
     */
    private static final String AD_RESOURCE_CACHE_ENTRY = "ad_resource_cache";
    /**
     * Resolved against the internal files dir by getAdResourcePaths; each name may be a file or a
     * directory and is measured and deleted whole.
     */
    private static final String[] AD_INTERNAL_FILE_NAMES = new String[]{
            "pangle_p",
            "pangle_com.byted.pangle",
            "pangle_com.byted.live.lite",
            "cybermedia",
            "gdt_database",
            "com.android.gdt.qone.sdk.QoneSDK"
    };
    /**
     * Resolved against the app's data dir and treated as ad resources, so threshold and background
     * trims leave them in place.
     */
    private static final String[] AD_DATA_ROOT_DIR_NAMES = new String[]{
            "app_tt_pangle_bykv_file",
            "app_adnet"
    };
    /**
     * Resolved against the external files dir; skipped entirely when that dir is unavailable.
     */
    private static final String[] AD_EXTERNAL_FILE_RELATIVE_PATHS = new String[]{
            "Download/pangle_com.byted.pangle",
            "bddownload"
    };
    /**
     * Matched with startsWith against file names in the app's shared_prefs dir; matching
     * preference files are measured and deleted directly on disk.
     */
    private static final String[] AD_SHARED_PREF_PREFIXES = new String[]{
            "pangle_",
            "mobads_",
            "QV1com.android.gdt.qone.sdk.QoneSDK"
    };
    /**
     * Matched with startsWith against top-level entry names in the data dir. Matches count as
     * runtime artifacts, measured in every snapshot and deleted by the image and full clears.
     */
    private static final String[] RUNTIME_CACHE_DATA_ROOT_PREFIXES = new String[]{
            "app_baidu_sdk_remote",
            "app_bugly",
            "app_crashrecord",
            "app_e_qq_com_dex_",
            "app_e_qq_com_dog_",
            "app_e_qq_com_eyes_",
            "app_e_qq_com_onlp_",
            "app_e_qq_com_plugin_",
            "app_e_qq_com_setting_",
            "app_emas_accs",
            "app_textures",
            "app_turingdfp",
            "app_turingfd"
    };

    /**
     * Appended to each WebView root from getWebViewCacheDirs; only paths that exist are measured
     * or deleted.
     */
    private static final String[] WEBVIEW_CACHE_RELATIVE_PATHS = new String[]{
            "Cache",
            "Code Cache",
            "GPUCache",
            "Default/Cache",
            "Default/Code Cache",
            "Default/GPUCache",
            "Default/Session Storage",
            "Default/blob_storage",
            "Default/VideoDecodeStats",
            "Default/Shared Dictionary/cache",
            "Service Worker/CacheStorage",
            "Default/Service Worker/CacheStorage",
            "Crashpad"
    };

    /**
     * Queued jobs run one at a time in submission order, so a queued snapshot never overlaps a
     * queued clear.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private PublicCacheManager() {
    }

    /**
     * Used for totals that combine several locations; a zero total adds no entry.
     */
    private static void addAggregatedEntry(List<CacheEntry> entries, String label, long totalBytes) {
        if (totalBytes > 0) {
            entries.add(new CacheEntry(label, totalBytes));
        }
    }

    /**
     * Sizes one location with safeFolderSize, skipping any path in excludedPaths. A missing
     * location or zero size adds nothing, so entries only ever hold positive sizes.
     */
    private static void addEntry(List<CacheEntry> entries, String label, File file, Set<String> excludedPaths) {
        long size = safeFolderSize(file, excludedPaths);
        if (size > 0) {
            entries.add(new CacheEntry(label, size));
        }
    }

    /**
     * Missing paths are dropped here, so the later size and delete loops only see directories that
     * existed when the list was built.
     */
    private static void addExistingDir(List<File> dirs, String path) {
        File dir = new File(path);
        if (dir.exists()) {
            dirs.add(dir);
        }
    }

    private static void addExistingFile(List<File> files, File file) {
        if (file != null && file.exists()) {
            files.add(file);
        }
    }

    /**
     * Runs the deletion for one named group and returns false only for an unrecognized name. The
     * comic group drops not-downloaded comic images before deleting its root. Both reading groups
     * clear their cache metadata after the files. The image group also removes runtime artifacts.
     * GROUP_ALL lets the reason decide ad removal.
     */
    private static boolean applyGroupClear(Context context, String group, String reason) {
        if (GROUP_BOOK_READING.equals(group)) {
            deletePath(FileManager.getBookReadCacheRoot());
            ReadingCacheManager.clearAllBookReadCacheMeta();
            return true;
        }
        if (GROUP_COMIC_READING.equals(group)) {
            ClearCacheManager.clearNotDownComicsImage();
            deletePath(FileManager.getComicReadCacheRoot());
            ReadingCacheManager.clearAllComicReadCacheMeta();
            return true;
        }
        if (GROUP_IMAGE.equals(group)) {
            clearImageCaches(context);
            clearRuntimeArtifactCaches(context);
            return true;
        }
        if (GROUP_AD_RESOURCE.equals(group)) {
            clearAdResourceCaches(context);
            return true;
        }
        if (GROUP_ALL.equals(group)) {
            clearAllPublicCacheContents(context, shouldClearAdForReason(reason));
            return true;
        }
        return false;
    }

    /**
     * Collects one labelled size per cache location, then sums them; every path is read fresh from
     * disk on each call.
     */
    private static CacheSnapshot buildSnapshot(Context context) {
        List<CacheEntry> entries = new ArrayList<>();

        // The Glide disk cache and HTTP cache sit inside the internal cache dir and get their own
        // entries below, so they are excluded here to avoid counting them twice.
        Set<String> appCacheExcluded = new LinkedHashSet<>();
        appCacheExcluded.add(getInternalGlideCachePath(context));
        appCacheExcluded.add(getHttpCacheDirPath(context));
        addEntry(entries, "app_cache_internal", context.getCacheDir(), appCacheExcluded);

        // Same for the external Glide cache, which sits under the external cache dir.
        Set<String> externalCacheExcluded = new LinkedHashSet<>();
        externalCacheExcluded.add(getExternalGlideCachePath(context));
        addEntry(entries, "app_cache_external", context.getExternalCacheDir(), externalCacheExcluded);

        addEntry(entries, "glide_internal", pathToFile(getInternalGlideCachePath(context)), null);
        addEntry(entries, "glide_external", pathToFile(getExternalGlideCachePath(context)), null);
        addEntry(entries, "http_cache", pathToFile(getHttpCacheDirPath(context)), null);
        addEntry(entries, "book_read_cache", pathToFile(FileManager.getBookReadCacheRoot()), null);
        addEntry(entries, "comic_read_cache", pathToFile(FileManager.getComicReadCacheRoot()), null);
        addEntry(entries, "comic_temp_cache", pathToFile(FileManager.getComicTempRoot()), null);
        addAggregatedEntry(entries, AD_RESOURCE_CACHE_ENTRY, getAdResourceCacheBytes(context));
        addAggregatedEntry(entries, "runtime_artifact_cache", getRuntimeArtifactCacheBytes(context));

        // All WebView cache folders are summed into one entry, which is skipped when the sum is
        // zero.
        long webViewBytes = 0L;
        for (File dir : getWebViewCacheDirs(context)) {
            webViewBytes += safeFolderSize(dir, null);
        }
        if (webViewBytes > 0) {
            entries.add(new CacheEntry("webview_cache", webViewBytes));
        }

        // Each label is added at most once, so adResourceBytes is just the ad entry's size, or 0
        // when it was skipped. Example: entries of 30 MB, 10 MB and a 5 MB ad entry give a 45 MB
        // total and 5 MB of ad bytes, and CacheSnapshot derives 40 MB non-ad.
        long totalBytes = 0L;
        long adResourceBytes = 0L;
        for (CacheEntry entry : entries) {
            totalBytes += entry.sizeBytes;
            if (AD_RESOURCE_CACHE_ENTRY.equals(entry.label)) {
                adResourceBytes += entry.sizeBytes;
            }
        }

        return new CacheSnapshot(entries, totalBytes, adResourceBytes);
    }

    /**
     * Picks one prefix for manual, one for low-memory and a shared one for any other reason. It
     * then joins the formatted reclaimed and remaining sizes and the time as month-day
     * hour:minute.
     */
    private static String buildSummary(String reason, long reclaimedBytes, long afterBytes, long time) {
        String actionPrefix;
        if (REASON_MANUAL.equals(reason)) {
            actionPrefix = "手动清理";
        } else if (REASON_AUTO_LOW_MEMORY.equals(reason)) {
            actionPrefix = "低存储自动治理";
        } else {
            actionPrefix = "自动治理";
        }
        return actionPrefix + "回收 " + ClearCacheManager.getFormatSize(reclaimedBytes)
                + "，剩余 " + ClearCacheManager.getFormatSize(afterBytes)
                + "，时间 " + DateFormat.format("MM-dd HH:mm", time);
    }

    /**
     * Deletes ad files and directories first, then the matching preference files; both lists are
     * rebuilt from disk at call time.
     */
    private static void clearAdResourceCaches(Context context) {
        for (File file : getAdResourcePaths(context)) {
            deletePath(file.getAbsolutePath());
        }
        for (File file : getAdSharedPrefFiles(context)) {
            deletePath(file.getAbsolutePath());
        }
    }

    /**
     * Full clear: book reading, comic reading, image and runtime artifacts in that order, with ad
     * resources only when clearAdResource is true.
     */
    private static void clearAllPublicCacheContents(Context context, boolean clearAdResource) {
        deletePath(FileManager.getBookReadCacheRoot());
        ReadingCacheManager.clearAllBookReadCacheMeta();
        ClearCacheManager.clearNotDownComicsImage();
        deletePath(FileManager.getComicReadCacheRoot());
        ReadingCacheManager.clearAllComicReadCacheMeta();
        clearImageCaches(context);
        clearRuntimeArtifactCaches(context);
        if (clearAdResource) {
            clearAdResourceCaches(context);
        }
    }

    /**
     * Resolves an application context and runs the clear on the executor, handing the result to
     * callback on that thread. callback may be null.
     */
    public static void clearCacheGroupAsync(Context context, String group, String reason, CacheClearCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), ""));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            CleanupResult result = clearCacheGroupInternal(appContext, group, reason);
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * An empty name or GROUP_ALL goes straight to the full clear, and a recognized group is
     * measured around its own clear. An unrecognized group makes applyGroupClear return false and
     * also falls back to the full clear; that clear takes its own snapshots, and the one already
     * taken is discarded.
     */
    private static CleanupResult clearCacheGroupInternal(Context context, String group, String reason) {
        if (TextUtils.isEmpty(group) || GROUP_ALL.equals(group)) {
            return clearPublicCachesInternal(context, reason, shouldClearAdForReason(reason));
        }

        CacheSnapshot before = buildSnapshot(context);
        if (!applyGroupClear(context, group, reason)) {
            return clearPublicCachesInternal(context, reason, shouldClearAdForReason(reason));
        }
        CacheSnapshot after = buildSnapshot(context);
        // Clamped so cache growth between the snapshots reports 0 instead of a negative value.
        // Example: 50 MB before and 52 MB after gives 0, while 80 MB before and 20 MB after gives
        // 60 MB.
        long reclaimed = Math.max(0L, before.totalBytes - after.totalBytes);
        long time = System.currentTimeMillis();
        String summary = buildSummary(reason, reclaimed, after.totalBytes, time);
        // Stores the new total for getStoredTotalCacheBytes, then the full record read by the
        // summary getters.
        persistCurrentTotal(context, after.totalBytes);
        persistSummary(context, reason, time, before.totalBytes, after.totalBytes, reclaimed, summary);
        return new CleanupResult(reason, before.totalBytes, after.totalBytes, reclaimed, time, summary);
    }

    /**
     * Same dispatch as clearCacheGroupAsync, but clears several groups in one job and reports one
     * combined result.
     */
    public static void clearCacheGroupsAsync(Context context,
                                             Set<String> groups,
                                             String reason,
                                             CacheClearCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), ""));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            CleanupResult result = clearCacheGroupsInternal(appContext, groups, reason);
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    private static CleanupResult clearCacheGroupsInternal(Context context,
                                                          Set<String> groups,
                                                          String reason) {
        // Nothing to clear: a record is still written with before equal to after and zero
        // reclaimed, which also refreshes the stored total.
        if (groups == null || groups.isEmpty()) {
            CacheSnapshot snapshot = buildSnapshot(context);
            long time = System.currentTimeMillis();
            String summary = buildSummary(reason, 0L, snapshot.totalBytes, time);
            persistCurrentTotal(context, snapshot.totalBytes);
            persistSummary(context, reason, time, snapshot.totalBytes, snapshot.totalBytes, 0L, summary);
            return new CleanupResult(reason, snapshot.totalBytes, snapshot.totalBytes, 0L, time, summary);
        }

        // One snapshot before the loop, so the result covers every group cleared in this call.
        // Groups are handled in the set's iteration order.
        CacheSnapshot before = buildSnapshot(context);
        for (String group : groups) {
            // An empty name, null or GROUP_ALL ends the loop with a full clear. Groups handled
            // earlier stay cleared, and their bytes count toward reclaimed because before was
            // taken first.
            if (TextUtils.isEmpty(group) || GROUP_ALL.equals(group)) {
                clearAllPublicCacheContents(context, shouldClearAdForReason(reason));
                CacheSnapshot after = buildSnapshot(context);
                long reclaimed = Math.max(0L, before.totalBytes - after.totalBytes);
                long time = System.currentTimeMillis();
                String summary = buildSummary(reason, reclaimed, after.totalBytes, time);
                persistCurrentTotal(context, after.totalBytes);
                persistSummary(context, reason, time, before.totalBytes, after.totalBytes, reclaimed, summary);
                return new CleanupResult(reason, before.totalBytes, after.totalBytes, reclaimed, time, summary);
            }
            // The return value is ignored, so unknown names are skipped here rather than
            // triggering a full clear.
            applyGroupClear(context, group, reason);
        }

        CacheSnapshot after = buildSnapshot(context);
        long reclaimed = Math.max(0L, before.totalBytes - after.totalBytes);
        long time = System.currentTimeMillis();
        String summary = buildSummary(reason, reclaimed, after.totalBytes, time);
        persistCurrentTotal(context, after.totalBytes);
        persistSummary(context, reason, time, before.totalBytes, after.totalBytes, reclaimed, summary);
        return new CleanupResult(reason, before.totalBytes, after.totalBytes, reclaimed, time, summary);
    }

    /**
     * Deletes each child but keeps dir itself; a missing dir or a failed listing does nothing.
     */
    private static void clearDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deletePath(child.getAbsolutePath());
        }
    }

    /**
     * Any exception from the Glide clear is swallowed, so the remaining deletions in
     * clearImageCaches still run.
     */
    private static void clearGlideCaches(Context context) {
        try {
            GlideCacheUtil.getInstance().clearImageAllCache(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs Glide's own clear first. It then removes comic temp files, WebView cache folders, the
     * HTTP cache and the contents of both cache dirs, the external one only while external storage
     * reports mounted.
     */
    private static void clearImageCaches(Context context) {
        clearGlideCaches(context);
        deletePath(FileManager.getComicTempRoot());
        deleteWebViewCacheDirs(context);
        deletePath(getHttpCacheDirPath(context));
        clearDirectory(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * Honors the auto-trim flag, always includes ad resources regardless of the reason mapping,
     * and passes no callback.
     */
    public static void clearOnLowMemoryAsync(Context context) {
        if (!isAutoTrimEnabled(context)) {
            return;
        }
        clearPublicCachesAsync(context, REASON_AUTO_LOW_MEMORY, true, null);
    }

    /**
     * Synchronous variant: all disk work runs on the calling thread and outside the executor's
     * queue.
     */
    public static CleanupResult clearPublicCaches(Context context, String reason) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), "");
        }
        return clearPublicCachesInternal(appContext, reason, shouldClearAdForReason(reason));
    }

    /**
     * Ad removal follows the reason: true only for manual and low-memory.
     */
    public static void clearPublicCachesAsync(Context context, String reason, CacheClearCallback callback) {
        clearPublicCachesAsync(context, reason, shouldClearAdForReason(reason), callback);
    }

    private static void clearPublicCachesAsync(Context context,
                                               String reason,
                                               boolean clearAdResource,
                                               CacheClearCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new CleanupResult(reason, 0L, 0L, 0L, System.currentTimeMillis(), ""));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            CleanupResult result = clearPublicCachesInternal(appContext, reason, clearAdResource);
            if (callback != null) {
                callback.onFinished(result);
            }
        });
    }

    /**
     * Shared core of every full clear: snapshot, delete, snapshot, then store the total and the
     * record.
     */
    private static CleanupResult clearPublicCachesInternal(Context context, String reason, boolean clearAdResource) {
        CacheSnapshot before = buildSnapshot(context);
        clearAllPublicCacheContents(context, clearAdResource);
        CacheSnapshot after = buildSnapshot(context);
        long reclaimed = Math.max(0L, before.totalBytes - after.totalBytes);
        long time = System.currentTimeMillis();
        String summary = buildSummary(reason, reclaimed, after.totalBytes, time);
        persistCurrentTotal(context, after.totalBytes);
        persistSummary(context, reason, time, before.totalBytes, after.totalBytes, reclaimed, summary);
        return new CleanupResult(reason, before.totalBytes, after.totalBytes, reclaimed, time, summary);
    }

    /**
     * Each matched data-dir entry is deleted whole, including its subtree.
     */
    private static void clearRuntimeArtifactCaches(Context context) {
        for (File file : getRuntimeArtifactPaths(context)) {
            deletePath(file.getAbsolutePath());
        }
    }

    /**
     * Empty or null paths are ignored rather than passed to FileManager, for example the empty
     * path getHttpCacheDirPath returns without a context.
     */
    private static void deletePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        FileManager.deleteFile(path);
    }

    private static void deleteWebViewCacheDirs(Context context) {
        for (File dir : getWebViewCacheDirs(context)) {
            deletePath(dir.getAbsolutePath());
        }
    }

    /**
     * Walks the same lists clearAdResourceCaches deletes, so measured and deleted ad bytes cover
     * the same paths.
     */
    private static long getAdResourceCacheBytes(Context context) {
        long totalBytes = 0L;
        for (File file : getAdResourcePaths(context)) {
            totalBytes += safeFolderSize(file, null);
        }
        for (File file : getAdSharedPrefFiles(context)) {
            totalBytes += safeFolderSize(file, null);
        }
        return totalBytes;
    }

    /**
     * Collects whichever fixed ad locations exist under the internal files, external files and
     * data dirs; a null base dir skips its group.
     */
    private static List<File> getAdResourcePaths(Context context) {
        List<File> files = new ArrayList<>();
        if (context == null) {
            return files;
        }

        File internalFilesDir = context.getFilesDir();
        if (internalFilesDir != null) {
            for (String fileName : AD_INTERNAL_FILE_NAMES) {
                addExistingFile(files, new File(internalFilesDir, fileName));
            }
        }

        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            for (String relativePath : AD_EXTERNAL_FILE_RELATIVE_PATHS) {
                addExistingFile(files, new File(externalFilesDir, relativePath));
            }
        }

        File dataDir = context.getDataDir();
        if (dataDir != null) {
            for (String dirName : AD_DATA_ROOT_DIR_NAMES) {
                addExistingFile(files, new File(dataDir, dirName));
            }
        }
        return files;
    }

    /**
     * Lists shared_prefs under the app's data dir and returns an empty list if it cannot be
     * listed. The break keeps a file from being added twice when several prefixes match.
     */
    private static List<File> getAdSharedPrefFiles(Context context) {
        List<File> files = new ArrayList<>();
        if (context == null) {
            return files;
        }
        File sharedPrefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] prefFiles = sharedPrefsDir.listFiles();
        if (prefFiles == null) {
            return files;
        }
        for (File file : prefFiles) {
            if (file == null) {
                continue;
            }
            String fileName = file.getName();
            for (String prefix : AD_SHARED_PREF_PREFIXES) {
                if (fileName.startsWith(prefix)) {
                    files.add(file);
                    break;
                }
            }
        }
        return files;
    }

    /**
     * Prefers the caller's application context. With a null caller it falls back to the
     * application's static context, and returns null only if that is also null.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        Context appContext = BWNApplication.applicationContext;
        return appContext == null ? null : appContext.getApplicationContext();
    }

    /**
     * Returns "" when the external cache dir is unavailable; pathToFile then yields null, so that
     * entry measures 0.
     */
    private static String getExternalGlideCachePath(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return "";
        }
        return new File(cacheDir, "image_manager_disk_cache").getAbsolutePath();
    }

    /**
     * Recursive walk that sums file lengths. A path found in excludedPaths, compared as an exact
     * absolute path, contributes 0 together with its whole subtree, and so does a directory whose
     * listing fails.
     */
    private static long getFolderSize(File file, Set<String> excludedPaths) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        String path = file.getAbsolutePath();
        if (excludedPaths != null && excludedPaths.contains(path)) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long totalBytes = 0L;
        File[] children = file.listFiles();
        if (children == null) {
            return 0L;
        }
        for (File child : children) {
            totalBytes += getFolderSize(child, excludedPaths);
        }
        return totalBytes;
    }

    /**
     * Folds snapshot labels into four buckets. Book reading, comic reading and ad resources each
     * match one label, and everything else counts as image: app caches, Glide, HTTP, comic temp,
     * runtime artifacts and WebView. Example: entries of 10 MB book, 4 MB Glide and 6 MB WebView
     * give 10 MB book and 10 MB image. Runs on the calling thread.
     */
    public static GroupedCacheSnapshot getGroupedSnapshot(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return new GroupedCacheSnapshot(0L, 0L, 0L, 0L);
        }

        CacheSnapshot snapshot = buildSnapshot(appContext);
        long bookReading = 0L;
        long comicReading = 0L;
        long image = 0L;
        long adResource = 0L;
        for (CacheEntry entry : snapshot.entries) {
            if ("book_read_cache".equals(entry.label)) {
                bookReading += entry.sizeBytes;
            } else if ("comic_read_cache".equals(entry.label)) {
                comicReading += entry.sizeBytes;
            } else if (AD_RESOURCE_CACHE_ENTRY.equals(entry.label)) {
                adResource += entry.sizeBytes;
            } else {
                image += entry.sizeBytes;
            }
        }
        return new GroupedCacheSnapshot(bookReading, comicReading, image, adResource);
    }

    /**
     * Runs getGroupedSnapshot on the executor. With no context, an all-zero snapshot reaches
     * callback at once on the calling thread.
     */
    public static void getGroupedSnapshotAsync(Context context, GroupedSnapshotCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new GroupedCacheSnapshot(0L, 0L, 0L, 0L));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            GroupedCacheSnapshot snapshot = getGroupedSnapshot(appContext);
            if (callback != null) {
                callback.onFinished(snapshot);
            }
        });
    }

    /**
     * Always points inside the internal cache dir, so clearing that dir's contents removes it too;
     * returns "" without a context.
     */
    public static String getHttpCacheDirPath(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return "";
        }
        return new File(appContext.getCacheDir(), HTTP_CACHE_DIR_NAME).getAbsolutePath();
    }

    private static String getInternalGlideCachePath(Context context) {
        return new File(context.getCacheDir(), "image_manager_disk_cache").getAbsolutePath();
    }

    /**
     * Like the other stored getters, this reads preferences only, does no disk walk, and returns
     * its default when nothing has been stored.
     */
    public static String getLastAutoSummary(Context context) {
        return ShareUitls.getString(getAppContext(context), KEY_LAST_AUTO_SUMMARY, "");
    }

    public static long getLastReclaimedBytes(Context context) {
        return ShareUitls.getLong(getAppContext(context), KEY_LAST_RECLAIMED, 0L);
    }

    public static String getLastSummary(Context context) {
        return ShareUitls.getString(getAppContext(context), KEY_LAST_SUMMARY, "");
    }

    /**
     * Sums exactly the entries that clearRuntimeArtifactCaches deletes.
     */
    private static long getRuntimeArtifactCacheBytes(Context context) {
        long totalBytes = 0L;
        for (File file : getRuntimeArtifactPaths(context)) {
            totalBytes += safeFolderSize(file, null);
        }
        return totalBytes;
    }

    /**
     * Only top-level names in the data dir are checked, not nested ones. A missing data dir or a
     * failed listing gives an empty list, and the break keeps each entry to one add.
     */
    private static List<File> getRuntimeArtifactPaths(Context context) {
        List<File> files = new ArrayList<>();
        if (context == null) {
            return files;
        }
        File dataDir = context.getDataDir();
        File[] children = dataDir == null ? null : dataDir.listFiles();
        if (children == null) {
            return files;
        }
        for (File child : children) {
            if (child == null) {
                continue;
            }
            String name = child.getName();
            for (String prefix : RUNTIME_CACHE_DATA_ROOT_PREFIXES) {
                if (name.startsWith(prefix)) {
                    files.add(child);
                    break;
                }
            }
        }
        return files;
    }

    /**
     * Last stored total, which can be older than the disk contents; getTotalCacheBytes measures
     * instead.
     */
    public static long getStoredTotalCacheBytes(Context context) {
        return ShareUitls.getLong(getAppContext(context), KEY_CURRENT_TOTAL, 0L);
    }

    public static String getStoredTotalCacheSize(Context context) {
        return ClearCacheManager.getFormatSize(getStoredTotalCacheBytes(context));
    }

    /**
     * Walks every cache location synchronously on the calling thread.
     */
    public static long getTotalCacheBytes(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return 0L;
        }
        return buildSnapshot(appContext).totalBytes;
    }

    public static String getTotalCacheSize(Context context) {
        return ClearCacheManager.getFormatSize(getTotalCacheBytes(context));
    }

    /**
     * Builds up to three WebView roots: the plain one, one suffixed with the package name, and one
     * suffixed with the name from the application object's getProcessName. The LinkedHashSet drops
     * a repeat when that name equals the package name. Each root combines with 13 relative paths,
     * so at most 39 existing dirs come back.
     */
    private static List<File> getWebViewCacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        if (context == null || context.getDataDir() == null) {
            return dirs;
        }

        Set<String> webViewDirs = new LinkedHashSet<>();
        webViewDirs.add(new File(context.getDataDir(), "app_webview").getAbsolutePath());
        webViewDirs.add(new File(context.getDataDir(), "app_webview_" + context.getPackageName()).getAbsolutePath());
        String processName = BWNApplication.applicationContext == null ? null : BWNApplication.applicationContext.getProcessName(context);
        if (!TextUtils.isEmpty(processName)) {
            webViewDirs.add(new File(context.getDataDir(), "app_webview_" + processName).getAbsolutePath());
        }

        for (String rootPath : webViewDirs) {
            for (String relativePath : WEBVIEW_CACHE_RELATIVE_PATHS) {
                addExistingDir(dirs, rootPath + "/" + relativePath);
            }
        }
        return dirs;
    }

    /**
     * Decides whether persistSummary also writes the separate auto record.
     */
    private static boolean isAutoReason(String reason) {
        return REASON_AUTO_THRESHOLD.equals(reason)
                || REASON_AUTO_BACKGROUND.equals(reason)
                || REASON_AUTO_LOW_MEMORY.equals(reason);
    }

    public static boolean isAutoTrimEnabled(Context context) {
        return ShareUitls.getBoolean(getAppContext(context), KEY_AUTO_TRIM_ENABLED, true);
    }

    /**
     * Checks the flag before queueing. The job measures, always stores the new total, and clears
     * only when non-ad bytes exceed the threshold, leaving ad resources in place. Example: a 130
     * MB total with 40 MB of ad gives 90 MB non-ad, under the 96 MB line, so only the total is
     * stored.
     */
    private static void maybeAutoTrim(Context context, String reason) {
        Context appContext = getAppContext(context);
        if (appContext == null || !isAutoTrimEnabled(appContext)) {
            return;
        }
        EXECUTOR.execute(() -> {
            CacheSnapshot snapshot = buildSnapshot(appContext);
            persistCurrentTotal(appContext, snapshot.totalBytes);
            if (snapshot.nonAdResourceBytes > AUTO_TRIM_THRESHOLD_BYTES) {
                clearPublicCachesInternal(appContext, reason, false);
            }
        });
    }

    public static void maybeAutoTrim(Context context) {
        maybeAutoTrim(context, REASON_AUTO_THRESHOLD);
    }

    /**
     * Same check and trim as maybeAutoTrim, but recorded under the background reason.
     */
    public static void maybeBackgroundTrim(Context context) {
        maybeAutoTrim(context, REASON_AUTO_BACKGROUND);
    }

    private static File pathToFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * Negative totals are stored as 0.
     */
    private static void persistCurrentTotal(Context context, long totalBytes) {
        ShareUitls.putLong(context, KEY_CURRENT_TOTAL, Math.max(0L, totalBytes));
    }

    private static void persistSummary(Context context, String reason, long time, long beforeBytes, long afterBytes, long reclaimedBytes, String summary) {
        ShareUitls.putString(context, KEY_LAST_REASON, reason);
        ShareUitls.putLong(context, KEY_LAST_TIME, time);
        ShareUitls.putLong(context, KEY_LAST_BEFORE, beforeBytes);
        ShareUitls.putLong(context, KEY_LAST_AFTER, afterBytes);
        ShareUitls.putLong(context, KEY_LAST_RECLAIMED, reclaimedBytes);
        ShareUitls.putString(context, KEY_LAST_SUMMARY, summary);

        // Only the three automatic reasons also update the auto keys; manual and unknown reasons
        // stop after the common record.
        if (isAutoReason(reason)) {
            ShareUitls.putString(context, KEY_LAST_AUTO_REASON, reason);
            ShareUitls.putLong(context, KEY_LAST_AUTO_TIME, time);
            ShareUitls.putLong(context, KEY_LAST_AUTO_BEFORE, beforeBytes);
            ShareUitls.putLong(context, KEY_LAST_AUTO_AFTER, afterBytes);
            ShareUitls.putLong(context, KEY_LAST_AUTO_RECLAIMED, reclaimedBytes);
            ShareUitls.putString(context, KEY_LAST_AUTO_SUMMARY, summary);
        }
    }

    /**
     * Measures on the executor and stores only the total, writing no summary record.
     */
    public static void refreshStoredSnapshotAsync(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        EXECUTOR.execute(() -> persistCurrentTotal(appContext, buildSnapshot(appContext).totalBytes));
    }

    /**
     * Wraps getFolderSize so any exception during the walk counts as 0 bytes instead of aborting
     * the snapshot.
     */
    private static long safeFolderSize(File file, Set<String> excludedPaths) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        try {
            return getFolderSize(file, excludedPaths);
        } catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * The flag is checked now and again by maybeAutoTrim when the delay ends, so turning trimming
     * off in between stops the run. The delay is timed on the main looper, while the disk work
     * itself runs on the executor.
     */
    public static void scheduleAutoTrim(Context context, long delayMillis) {
        Context appContext = getAppContext(context);
        if (appContext == null || !isAutoTrimEnabled(appContext)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> maybeAutoTrim(appContext, REASON_AUTO_THRESHOLD), delayMillis);
    }

    public static void setAutoTrimEnabled(Context context, boolean enabled) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        ShareUitls.putBoolean(appContext, KEY_AUTO_TRIM_ENABLED, enabled);
    }

    /**
     * Any reason other than manual or low-memory, including an unknown string or null, keeps ad
     * resources.
     */
    private static boolean shouldClearAdForReason(String reason) {
        return REASON_MANUAL.equals(reason) || REASON_AUTO_LOW_MEMORY.equals(reason);
    }

    public interface CacheClearCallback {
        void onFinished(CleanupResult result);
    }

    /**
     * Byte counts from the snapshots taken around a clear; reclaimedBytes is never negative. The
     * no-context result has all zeros and an empty summary.
     */
    public static final class CleanupResult {
        public final String reason;
        public final long beforeBytes;
        public final long afterBytes;
        public final long reclaimedBytes;
        public final long time;
        public final String summary;

        CleanupResult(String reason, long beforeBytes, long afterBytes, long reclaimedBytes, long time, String summary) {
            this.reason = reason;
            this.beforeBytes = beforeBytes;
            this.afterBytes = afterBytes;
            this.reclaimedBytes = reclaimedBytes;
            this.time = time;
            this.summary = summary;
        }
    }

    private static final class CacheEntry {
        final String label;
        final long sizeBytes;

        CacheEntry(String label, long sizeBytes) {
            this.label = label;
            this.sizeBytes = sizeBytes;
        }
    }

    /**
     * nonAdResourceBytes is clamped at 0 and is the value maybeAutoTrim compares against the
     * threshold.
     */
    private static final class CacheSnapshot {
        final List<CacheEntry> entries;
        final long totalBytes;
        final long adResourceBytes;
        final long nonAdResourceBytes;

        CacheSnapshot(List<CacheEntry> entries, long totalBytes, long adResourceBytes) {
            this.entries = entries;
            this.totalBytes = totalBytes;
            this.adResourceBytes = Math.max(0L, adResourceBytes);
            this.nonAdResourceBytes = Math.max(0L, totalBytes - this.adResourceBytes);
        }
    }

    public interface GroupedSnapshotCallback {
        void onFinished(GroupedCacheSnapshot snapshot);
    }

    /**
     * totalBytes is recomputed from the clamped parts instead of being passed in, so it always
     * equals their sum.
     */
    public static final class GroupedCacheSnapshot {
        public final long bookReadingBytes;
        public final long comicReadingBytes;
        public final long imageBytes;
        public final long adResourceBytes;
        public final long totalBytes;

        GroupedCacheSnapshot(long bookReadingBytes, long comicReadingBytes, long imageBytes, long adResourceBytes) {
            this.bookReadingBytes = Math.max(0L, bookReadingBytes);
            this.comicReadingBytes = Math.max(0L, comicReadingBytes);
            this.imageBytes = Math.max(0L, imageBytes);
            this.adResourceBytes = Math.max(0L, adResourceBytes);
            this.totalBytes = this.bookReadingBytes + this.comicReadingBytes + this.imageBytes + this.adResourceBytes;
        }
    }
}
