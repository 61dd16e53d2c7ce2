/*
 * Measures how much storage the app takes up, alongside the data partition's total and free space,
 * and saves those figures in shared preferences. getSnapshot does the work on the caller's thread.
 * It reads total and available bytes for the data directory through StatFs. It takes the app's
 * size from StorageStatsManager when that gives a positive figure, and otherwise from its APK
 * files and folders. The two async methods run getSnapshot as tasks on one shared single-thread
 * executor, so they run one after another, and each stores the three raw figures.
 * getStoredAppUsedBytes reads back the last stored app figure, which is 0 until one of those tasks
 * has completed.
 */
package com.nortatix.mmydreader.utils.cache;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.utils.ShareUitls;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StorageSpaceManager {
    /**
     * Immutable byte counts. Negative inputs are clamped to 0, and otherAppUsedBytes is the used
     * device space that is not the app's.
     */
    public static final class StorageSnapshot {
        public final long appUsedBytes;
        public final long totalDeviceBytes;
        public final long freeDeviceBytes;
        public final long otherAppUsedBytes;

        StorageSnapshot(long appUsedBytes, long totalDeviceBytes, long freeDeviceBytes) {
            this.appUsedBytes = Math.max(0L, appUsedBytes);
            this.totalDeviceBytes = Math.max(0L, totalDeviceBytes);
            this.freeDeviceBytes = Math.max(0L, freeDeviceBytes);
            // Example: total 64 GB, free 20 GB and app 2 GB give used 44 GB and other 42 GB. An
            // app figure larger than used space makes other clamp to 0 instead of going negative.
            long usedDeviceBytes = Math.max(0L, this.totalDeviceBytes - this.freeDeviceBytes);
            this.otherAppUsedBytes = Math.max(0L, usedDeviceBytes - this.appUsedBytes);
        }

        /**
         * Rounds to the nearest whole percent and clamps to 0..100, and a zero total returns 0
         * instead of dividing by zero. Example: 1.5 GB of 64 GB is 2.34 percent, returned as 2.
         */
        public int getAppUsedPercent() {
            if (totalDeviceBytes <= 0L) {
                return 0;
            }
            float percent = appUsedBytes * 100f / totalDeviceBytes;
            return Math.max(0, Math.min(100, Math.round(percent)));
        }

        /**
         * Same clamped ratio without rounding, so 2.34 stays 2.34.
         */
        public float getAppUsedPercentValue() {
            if (totalDeviceBytes <= 0L) {
                return 0f;
            }
            return Math.max(0f, Math.min(100f, appUsedBytes * 100f / totalDeviceBytes));
        }
    }

    public interface SnapshotCallback {
        void onFinished(StorageSnapshot snapshot);
    }

    /**
     * One worker thread shared by both async methods, so their snapshot tasks run one at a time in
     * submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Keys that persistSnapshot writes. Of these, only the app-used key is read back in this
     * class.
     */
    private static final String KEY_APP_USED_BYTES = "storage_space_app_used_bytes";
    private static final String KEY_TOTAL_BYTES = "storage_space_total_bytes";
    private static final String KEY_FREE_BYTES = "storage_space_free_bytes";

    private StorageSpaceManager() {
    }

    /**
     * Non-positive sizes print as 0B without calling the shared formatter.
     */
    private static String formatSize(long size) {
        return size <= 0L ? "0B" : ClearCacheManager.getFormatSize(size);
    }

    /**
     * Prefers the caller's context and falls back to the global application context. It is null
     * only when both are missing, and each public method then treats the result as no data.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        Context application = BWNApplication.applicationContext;
        if (application != null) {
            return application.getApplicationContext();
        }
        return null;
    }

    private static long getAppUsedBytes(Context context) {
        long inStorageAppBytes = queryInternalAppBytes(context);
        // Worked out before the fallback below overwrites inStorageAppBytes, so it records whether
        // the stats query itself returned nothing. External app storage is then added when that
        // query failed or when external storage is not emulated.
        boolean countExternal = inStorageAppBytes <= 0L || !Environment.isExternalStorageEmulated();
        if (inStorageAppBytes <= 0L) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            inStorageAppBytes = getPackageCodeBytes(context)
                    + getFolderSize(new File(applicationInfo.dataDir));
        }
        if (countExternal) {
            inStorageAppBytes += getFolderSize(getExternalPackageRoot(context));
        }
        return Math.max(0L, inStorageAppBytes);
    }

    /**
     * Parent of the external files directory, or of the external cache directory when that is
     * unavailable. Null when neither exists, which getFolderSize counts as 0.
     */
    private static File getExternalPackageRoot(Context context) {
        File filesDir = context.getExternalFilesDir(null);
        if (filesDir != null) {
            return filesDir.getParentFile();
        }
        File cacheDir = context.getExternalCacheDir();
        return cacheDir == null ? null : cacheDir.getParentFile();
    }

    private static long getFileLength(String path) {
        if (path == null) {
            return 0L;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0L;
    }

    /**
     * Recursive walk that sums file lengths. A missing path or a directory that can't be listed
     * adds 0, so a partial total is returned rather than an error.
     */
    private static long getFolderSize(File file) {
        long size = 0L;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] children = file.listFiles();
        if (children == null) {
            return 0L;
        }
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Sums the base APK and any split APKs. An exception keeps whatever was counted before it.
     */
    private static long getPackageCodeBytes(Context context) {
        long size = 0L;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            size += getFileLength(applicationInfo.sourceDir);
            if (applicationInfo.splitSourceDirs != null) {
                for (String splitSourceDir : applicationInfo.splitSourceDirs) {
                    size += getFileLength(splitSourceDir);
                }
            }
        } catch (Exception ignored) {
        }
        return Math.max(0L, size);
    }

    /**
     * Runs on the caller's thread and may walk whole folders, so it can be slow. A StatFs failure
     * leaves total and free at 0, which makes both percent getters return 0.
     */
    public static StorageSnapshot getSnapshot(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return new StorageSnapshot(0L, 0L, 0L);
        }
        long totalBytes = 0L;
        long freeBytes = 0L;
        try {
            // getAvailableBytes is the space usable by applications, not the raw free-block count.
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            totalBytes = statFs.getTotalBytes();
            freeBytes = statFs.getAvailableBytes();
        } catch (Exception ignored) {
        }
        return new StorageSnapshot(
                getAppUsedBytes(appContext),
                totalBytes,
                freeBytes
        );
    }

    /**
     * Without a context, the callback gets an all-zero snapshot at once on the caller's thread.
     * Otherwise it runs later on the executor thread, not the main thread.
     */
    public static void getSnapshotAsync(Context context, SnapshotCallback callback) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            if (callback != null) {
                callback.onFinished(new StorageSnapshot(0L, 0L, 0L));
            }
            return;
        }
        EXECUTOR.execute(() -> {
            StorageSnapshot snapshot = getSnapshot(appContext);
            // Stored before the callback, so getStoredAppUsedBytes already returns the new value
            // when the callback runs.
            persistSnapshot(appContext, snapshot);
            if (callback != null) {
                callback.onFinished(snapshot);
            }
        });
    }

    public static long getStoredAppUsedBytes(Context context) {
        return ShareUitls.getLong(getAppContext(context), KEY_APP_USED_BYTES, 0L);
    }

    public static String getStoredAppUsedSize(Context context) {
        return formatSize(getStoredAppUsedBytes(context));
    }

    private static void persistSnapshot(Context context, StorageSnapshot snapshot) {
        ShareUitls.putLong(context, KEY_APP_USED_BYTES, snapshot.appUsedBytes);
        ShareUitls.putLong(context, KEY_TOTAL_BYTES, snapshot.totalDeviceBytes);
        ShareUitls.putLong(context, KEY_FREE_BYTES, snapshot.freeDeviceBytes);
    }

    /**
     * StorageStatsManager needs API 26. The method returns 0 on older versions, when either
     * service is missing, and on any exception, and each of these sends getAppUsedBytes to manual
     * measuring.
     */
    private static long queryInternalAppBytes(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 0L;
        }
        try {
            StorageStatsManager statsManager = context.getSystemService(StorageStatsManager.class);
            StorageManager storageManager = context.getSystemService(StorageManager.class);
            if (statsManager == null || storageManager == null) {
                return 0L;
            }
            // Stats are queried for the volume that holds the app's data directory, as the current
            // user.
            UUID storageUuid = storageManager.getUuidForPath(new File(context.getApplicationInfo().dataDir));
            UserHandle user = android.os.Process.myUserHandle();
            StorageStats stats = statsManager.queryStatsForPackage(storageUuid, context.getPackageName(), user);
            return Math.max(0L, stats.getAppBytes() + stats.getDataBytes());
        } catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * Same measuring and storing as getSnapshotAsync but with no callback. A null context does
     * nothing.
     */
    public static void refreshStoredSnapshotAsync(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        EXECUTOR.execute(() -> persistSnapshot(appContext, getSnapshot(appContext)));
    }
}
