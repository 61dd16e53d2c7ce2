/*
 * Records a last-touched time for each book, comic and audio id in a private SharedPreferences
 * file, and deletes stored items untouched for 30 days, checking at most once a day. The touch
 * methods stamp the current time and the clear methods remove a stamp. scheduleAutoCleanup posts
 * maybeCleanup to the main looper after a delay. maybeCleanup checks the time of the last run and
 * hands cleanupExpiredState to one background thread, which scans books, then comics, then audios,
 * and then records the run time. An item first seen without a stamp is stamped at scan time, so
 * its 30-day clock starts then.
 */
package com.nortatix.mmydreader.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookReadCacheMeta;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicReadCacheMeta;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 为本地新增的书籍、漫画、声音状态补齐过期清理。
 *
 * 设计原则：
 * 1. 新增的本地内容一旦 30 天没有被访问或加入书架，就允许清理。
 * 2. 仍在书架中的内容、已下载内容严格保护。
 * 3. 清理动作只删除“阅读缓存 / 阅读状态 / 未收藏项目”，不碰手动下载内容。
 */
public final class LocalStateExpiryManager {

    /**
     * Keys in this file are a type prefix plus the numeric id, such as "book_42", each holding
     * epoch milliseconds.
     */
    private static final String PREFS_NAME = "local_state_expiry.xml";
    private static final String KEY_LAST_CLEANUP_AT = "local_state_last_cleanup_at";
    private static final String PREFIX_BOOK = "book_";
    private static final String PREFIX_COMIC = "comic_";
    private static final String PREFIX_AUDIO = "audio_";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the minimum gap between cleanup runs.
     */
    private static final long CLEANUP_INTERVAL_MS = 24L * 60L * 60L * 1000L;
    /**
     * 30 days, or 2,592,000,000 ms, since the last touch before an item can be deleted.
     */
    private static final long STALE_TTL_MS = 30L * 24L * 60L * 60L * 1000L;

    /**
     * A single worker thread makes cleanup runs execute one after another, off the caller's
     * thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private LocalStateExpiryManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * touch and clear pass null, so they always use the application-wide context.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        return BWNApplication.applicationContext;
    }

    private static void cleanupBooks(Context context, SharedPreferences prefs, long now) {
        List<Book> books = ObjectBoxUtils.getAllData(Book.class);
        for (Book book : books) {
            // Skips books whose id is at or above Constant.LOCAL_BOOKID, collected books, and
            // books with a file at either download path.
            if (book == null || book.book_id >= Constant.LOCAL_BOOKID || book.is_collect == 1 || hasBookDownload(book.book_id)) {
                continue;
            }
            // Reads the stamp, or writes now when there is none, so a newly seen book is never
            // deleted in the same run.
            long lastTouchedAt = getLastTouchedOrBootstrap(prefs, PREFIX_BOOK, book.book_id, now);
            if (!isExpired(lastTouchedAt, now)) {
                continue;
            }
            // Deletes chapter data, read-cache metadata, the cache file and the entity, and only
            // then the stamp key, so a book that reappears later starts a fresh window.
            ObjectBoxUtils.removeAllBookChapterData(book.book_id);
            clearBookReadCacheMeta(book.book_id);
            FileManager.deleteFile(FileManager.getBookReadCachePath(book.book_id));
            ObjectBoxUtils.deleteData(book, Book.class);
            clearBook(book.book_id);
        }
    }

    private static void cleanupComics(Context context, SharedPreferences prefs, long now) {
        List<Comic> comics = ObjectBoxUtils.getAllData(Comic.class);
        for (Comic comic : comics) {
            // Comics are also kept when down_chapters is above zero, even if no download path
            // exists.
            if (comic == null || comic.is_collect == 1 || comic.down_chapters > 0 || hasComicDownload(comic.comic_id)) {
                continue;
            }
            long lastTouchedAt = getLastTouchedOrBootstrap(prefs, PREFIX_COMIC, comic.comic_id, now);
            if (!isExpired(lastTouchedAt, now)) {
                continue;
            }
            ObjectBoxUtils.removeAllComicChapterData(comic.comic_id);
            clearComicReadCacheMeta(comic.comic_id);
            FileManager.deleteFile(FileManager.getComicReadCachePath(comic.comic_id));
            ObjectBoxUtils.deleteData(comic, Comic.class);
            clearComic(comic.comic_id);
        }
    }

    private static void cleanupAudios(Context context, SharedPreferences prefs, long now) {
        List<Audio> audios = ObjectBoxUtils.getAllData(Audio.class);
        for (Audio audio : audios) {
            if (audio == null || audio.is_collect == 1 || audio.down_chapters > 0 || hasAudioDownload(audio.audio_id)) {
                continue;
            }
            long lastTouchedAt = getLastTouchedOrBootstrap(prefs, PREFIX_AUDIO, audio.audio_id, now);
            if (!isExpired(lastTouchedAt, now)) {
                continue;
            }
            // Audio has no read-cache metadata or cache file here, so only chapter data, the
            // entity and the stamp are removed.
            ObjectBoxUtils.removeAllAudioChapterData(audio.audio_id);
            ObjectBoxUtils.deleteData(audio, Audio.class);
            clearAudio(audio.audio_id);
        }
    }

    private static void cleanupExpiredState(Context context, long now) {
        SharedPreferences prefs = prefs(context);
        cleanupBooks(context, prefs, now);
        cleanupComics(context, prefs, now);
        cleanupAudios(context, prefs, now);
        // The run time is written only after all three scans finish, so if a scan throws, the next
        // maybeCleanup call runs the cleanup again.
        prefs.edit().putLong(KEY_LAST_CLEANUP_AT, now).apply();
    }

    private static void clear(String prefix, long id) {
        Context context = getAppContext(null);
        // Ids of zero or below are ignored, matching touch.
        if (context == null || id <= 0) {
            return;
        }
        prefs(context).edit().remove(prefix + id).apply();
    }

    public static void clearAudio(long audioId) {
        clear(PREFIX_AUDIO, audioId);
    }

    public static void clearBook(long bookId) {
        clear(PREFIX_BOOK, bookId);
    }

    private static void clearBookReadCacheMeta(long bookId) {
        List<BookReadCacheMeta> metas = ObjectBoxUtils.getBookReadCacheMetaList(bookId);
        for (BookReadCacheMeta meta : metas) {
            ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
        }
    }

    public static void clearComic(long comicId) {
        clear(PREFIX_COMIC, comicId);
    }

    private static void clearComicReadCacheMeta(long comicId) {
        List<ComicReadCacheMeta> metas = ObjectBoxUtils.getComicReadCacheMetaList(comicId);
        for (ComicReadCacheMeta meta : metas) {
            ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
        }
    }

    /**
     * A missing key and a stored 0 both count as unseen.
     */
    private static long getLastTouchedOrBootstrap(SharedPreferences prefs, String prefix, long id, long now) {
        String key = prefix + id;
        long lastTouchedAt = prefs.getLong(key, 0L);
        if (lastTouchedAt <= 0) {
            prefs.edit().putLong(key, now).apply();
            return now;
        }
        return lastTouchedAt;
    }

    private static boolean hasAudioDownload(long audioId) {
        return new File(FileManager.getAudioDownloadDir(audioId)).exists();
    }

    private static boolean hasBookDownload(long bookId) {
        return new File(FileManager.getBookDownloadPath(bookId)).exists()
                || new File(FileManager.getLegacyBookPath(bookId)).exists();
    }

    private static boolean hasComicDownload(long comicId) {
        return new File(FileManager.getComicDownloadPath(comicId)).exists()
                || new File(FileManager.getLegacyComicPath(comicId)).exists();
    }

    /**
     * For example, an item touched at day 0 is expired at exactly day 30, because the test is >=.
     */
    private static boolean isExpired(long lastTouchedAt, long now) {
        return now - lastTouchedAt >= STALE_TTL_MS;
    }

    public static void maybeCleanup(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long lastCleanupAt = prefs(appContext).getLong(KEY_LAST_CLEANUP_AT, 0L);
        // On the first run lastCleanupAt is 0, so the gap is huge and cleanup runs. If the last
        // run was 23 hours ago, this returns without queuing work.
        if (now - lastCleanupAt < CLEANUP_INTERVAL_MS) {
            return;
        }
        // now is captured before queuing, so every expiry test in the run uses this same moment.
        EXECUTOR.execute(() -> cleanupExpiredState(appContext, now));
    }

    public static void scheduleAutoCleanup(Context context, long delayMs) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        // Posting to the main looper needs no caller looper; the posted maybeCleanup only reads
        // one preference before handing off.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> maybeCleanup(appContext), delayMs);
    }

    private static void touch(String prefix, long id) {
        Context context = getAppContext(null);
        if (context == null || id <= 0) {
            return;
        }
        // Overwrites any earlier stamp, restarting the item's 30-day window.
        prefs(context).edit().putLong(prefix + id, System.currentTimeMillis()).apply();
    }

    public static void touchAudio(long audioId) {
        touch(PREFIX_AUDIO, audioId);
    }

    public static void touchBook(long bookId) {
        touch(PREFIX_BOOK, bookId);
    }

    public static void touchComic(long comicId) {
        touch(PREFIX_COMIC, comicId);
    }
}
