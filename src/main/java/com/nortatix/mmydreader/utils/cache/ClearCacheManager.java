package com.nortatix.mmydreader.utils.cache;

import android.content.Context;

import com.nortatix.mmydreader.utils.FileManager;

import java.io.File;

public class ClearCacheManager {

    public static String getFormatSize(double size) {
        return FileManager.displayFileSize((long) size);
    }

    /** Comic images kept only while reading (not downloads). Run off the main thread. */
    public static void clearNotDownComicsImage() {
        FileManager.deleteFile(FileManager.getComicTempRoot());
    }

    /** Deletes the ObjectBox database files; only before the store is opened. */
    public static void clearObjectBoxAllCache(Context context) {
        FileManager.deleteFile(new File(context.getFilesDir(), "objectbox").getPath());
    }
}
