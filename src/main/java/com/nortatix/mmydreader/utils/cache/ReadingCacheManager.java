/*
 * Tracks how large and how recently used each cached book text file and comic image directory is,
 * storing this in ObjectBox meta records, and trims those caches when they grow too large. The
 * public record methods queue work on one background thread. That work measures the cache on disk,
 * creates or updates the chapter's meta record, and then runs a per-work trim followed by a global
 * trim. Each trim first brings the meta records in line with the disk and sums the bytes. If the
 * sum is above a soft limit, it deletes the least recently touched chapters until the sum reaches
 * a lower target. The current chapter and its neighbours are never deleted. Record and clear calls
 * run on the same executor, so they take effect in the order they were submitted.
 */
package com.nortatix.mmydreader.utils.cache;

import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.BookReadCacheMeta;
import com.nortatix.mmydreader.model.ComicChapter;
import com.nortatix.mmydreader.model.ComicReadCacheMeta;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReadingCacheManager {
    /**
     * A higher stage value means more of the chapter has been cached. recordComicPrefetch only
     * ever raises the stored stage, and shouldPrefetchComicChapter compares against the stored
     * stage with a less-than check.
     */
    public static final int COMIC_PREFETCH_STAGE_NONE = 0;
    public static final int COMIC_PREFETCH_STAGE_INITIAL = 1;
    public static final int COMIC_PREFETCH_STAGE_FULL = 2;
    public static final int COMIC_PREFETCH_INITIAL_IMAGE_COUNT = 3;
    /**
     * Fraction of a chapter's images the reader must reach before shouldTriggerComicFullPrefetch
     * returns true.
     */
    public static final float COMIC_PREFETCH_FULL_PROGRESS_THRESHOLD = 0.6f;

    /**
     * Trimming starts only when a total exceeds the soft limit and stops once it is at or below
     * the target. One trim therefore frees at least the gap between the two, 1 MiB per book or 12
     * MiB overall, unless it runs out of candidates first.
     */
    private static final long BOOK_SOFT_LIMIT_PER_WORK = 3L * 1024 * 1024;
    private static final long BOOK_TARGET_PER_WORK = 2L * 1024 * 1024;
    private static final long BOOK_SOFT_LIMIT_GLOBAL = 36L * 1024 * 1024;
    private static final long BOOK_TARGET_GLOBAL = 24L * 1024 * 1024;

    /**
     * Comics follow the same soft-limit and target pattern: 80 MiB is trimmed to 56 MiB per comic,
     * and 320 MiB is trimmed to 240 MiB overall.
     */
    private static final long COMIC_SOFT_LIMIT_PER_WORK = 80L * 1024 * 1024;
    private static final long COMIC_TARGET_PER_WORK = 56L * 1024 * 1024;
    private static final long COMIC_SOFT_LIMIT_GLOBAL = 320L * 1024 * 1024;
    private static final long COMIC_TARGET_GLOBAL = 240L * 1024 * 1024;

    /**
     * Runs queued tasks one at a time. A task's read of a meta record and its later write are
     * therefore never interleaved with another queued task.
     */
    private static final ExecutorService CACHE_EXECUTOR = Executors.newSingleThreadExecutor();

    private ReadingCacheManager() {
    }

    /**
     * Returns the chapter plus its previous and next chapter ids; an id of 0 means there is no
     * neighbour and is left out. Trims keep every chapter in this set. If the chapter is unknown,
     * the set is empty and nothing is protected.
     */
    private static Set<Long> buildProtectedBookIds(long chapterId) {
        Set<Long> ids = new HashSet<>();
        BookChapter chapter = ObjectBoxUtils.getBookChapter(chapterId);
        if (chapter == null) {
            return ids;
        }
        ids.add(chapter.chapter_id);
        if (chapter.last_chapter != 0) {
            ids.add(chapter.last_chapter);
        }
        if (chapter.next_chapter != 0) {
            ids.add(chapter.next_chapter);
        }
        return ids;
    }

    /**
     * Comic version of buildProtectedBookIds, with the same rules for 0 ids and unknown chapters.
     */
    private static Set<Long> buildProtectedComicIds(long chapterId) {
        Set<Long> ids = new HashSet<>();
        ComicChapter chapter = ObjectBoxUtils.getComicChapter(chapterId);
        if (chapter == null) {
            return ids;
        }
        ids.add(chapter.chapter_id);
        if (chapter.last_chapter != 0) {
            ids.add(chapter.last_chapter);
        }
        if (chapter.next_chapter != 0) {
            ids.add(chapter.next_chapter);
        }
        return ids;
    }

    /**
     * Re-reads the chapter from the store to get its current stored path. If that path is a
     * read-cache path that differs from the active cache file, the older file and its companion
     * file are deleted. Paths outside the read cache are left untouched.
     */
    private static void cleanupStaleBookCachePath(BookChapter chapter, String activePath) {
        BookChapter refreshedChapter = ObjectBoxUtils.getBookChapter(chapter.chapter_id);
        if (refreshedChapter == null || !FileManager.isBookReadCachePath(refreshedChapter.chapter_path)) {
            return;
        }
        if (!activePath.equals(refreshedChapter.chapter_path)) {
            deleteBookCacheFiles(refreshedChapter.chapter_path);
        }
    }

    /**
     * Deletes only the meta records, on the executor; the cached files stay on disk. A later
     * record call for an existing file creates a new meta record.
     */
    public static void clearAllBookReadCacheMeta() {
        CACHE_EXECUTOR.execute(() -> {
            for (BookReadCacheMeta meta : ObjectBoxUtils.getAllData(BookReadCacheMeta.class)) {
                ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
            }
        });
    }

    public static void clearAllComicReadCacheMeta() {
        CACHE_EXECUTOR.execute(() -> {
            for (ComicReadCacheMeta meta : ObjectBoxUtils.getAllData(ComicReadCacheMeta.class)) {
                ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            }
        });
    }

    /**
     * Deletes the meta for every chapter of one book; the cached files stay on disk.
     */
    public static void clearBookReadCacheMetaForBook(long bookId) {
        CACHE_EXECUTOR.execute(() -> {
            for (BookReadCacheMeta meta : ObjectBoxUtils.getBookReadCacheMetaList(bookId)) {
                ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
            }
        });
    }

    /**
     * Does nothing if the chapter has no meta record.
     */
    public static void clearComicReadCacheMetaForChapter(long chapterId) {
        CACHE_EXECUTOR.execute(() -> {
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapterId);
            if (meta != null) {
                ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            }
        });
    }

    public static void clearComicReadCacheMetaForComic(long comicId) {
        CACHE_EXECUTOR.execute(() -> {
            for (ComicReadCacheMeta meta : ObjectBoxUtils.getComicReadCacheMetaList(comicId)) {
                ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            }
        });
    }

    /**
     * Deletes the text file and the companion file named by the same path with ".bwImg" added. A
     * null or empty path does nothing.
     */
    private static void deleteBookCacheFiles(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        FileManager.deleteFile(path);
        FileManager.deleteFile(path + ".bwImg");
    }

    /**
     * Loads the existing meta record, or builds a new unsaved one. book_id is always overwritten
     * from the chapter. The caller must save the record with addData.
     */
    private static BookReadCacheMeta ensureBookMeta(BookChapter chapter) {
        BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            meta = new BookReadCacheMeta(chapter.chapter_id);
        }
        meta.book_id = chapter.book_id;
        return meta;
    }

    private static ComicReadCacheMeta ensureComicMeta(ComicChapter chapter) {
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            meta = new ComicReadCacheMeta(chapter.chapter_id);
        }
        meta.comic_id = chapter.comic_id;
        return meta;
    }

    /**
     * Eviction key: the later of the last read time and the last prefetch time. A chapter with no
     * meta returns 0, so it sorts first and is evicted first.
     */
    private static long getBookTouchTime(BookChapter chapter) {
        BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
        return meta == null ? 0 : Math.max(meta.last_access_at, meta.prefetch_at);
    }

    private static long getComicTouchTime(ComicChapter chapter) {
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
        return meta == null ? 0 : Math.max(meta.last_access_at, meta.prefetch_at);
    }

    /**
     * Returns a file's length, or the recursive sum over a directory's children. A missing file,
     * or a directory whose listFiles returns null, counts as 0.
     */
    private static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    public static void recordBookAccess(BookChapter chapter, boolean isPrefetch) {
        // Chapters whose book_id is greater than Constant.LOCAL_BOOKID are ignored before any work
        // is queued.
        if (chapter == null || chapter.book_id > Constant.LOCAL_BOOKID) {
            return;
        }
        CACHE_EXECUTOR.execute(() -> {
            String cachePath = FileManager.getBookReadCacheTxtPath(chapter);
            File cacheFile = new File(cachePath);
            // If the cache file is gone, any leftover meta is dropped so trims stop counting bytes
            // that no longer exist.
            if (!cacheFile.exists()) {
                BookReadCacheMeta staleMeta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
                if (staleMeta != null) {
                    ObjectBoxUtils.deleteData(staleMeta, BookReadCacheMeta.class);
                }
                return;
            }
            BookReadCacheMeta meta = ensureBookMeta(chapter);
            long now = System.currentTimeMillis();
            meta.cache_bytes = cacheFile.length();
            // A prefetch sets prefetch_at and a real read sets last_access_at. Either one can
            // become the touch time used for eviction.
            if (isPrefetch) {
                meta.prefetch_at = now;
            } else {
                meta.last_access_at = now;
            }
            // Stale-path cleanup runs first, then the save, then the trim. The trim runs last so
            // it counts the chapter just recorded and protects it.
            cleanupStaleBookCachePath(chapter, cacheFile.getAbsolutePath());
            ObjectBoxUtils.addData(meta, BookReadCacheMeta.class);
            trimBookCaches(chapter.book_id, chapter.chapter_id);
        });
    }

    /**
     * A real read of a comic chapter marks it fully prefetched and refreshes last_access_at, then
     * trims.
     */
    public static void recordComicAccess(ComicChapter chapter) {
        if (chapter == null) {
            return;
        }
        CACHE_EXECUTOR.execute(() -> {
            String cachePath = FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id);
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                ComicReadCacheMeta staleMeta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
                if (staleMeta != null) {
                    ObjectBoxUtils.deleteData(staleMeta, ComicReadCacheMeta.class);
                }
                return;
            }
            ComicReadCacheMeta meta = ensureComicMeta(chapter);
            long now = System.currentTimeMillis();
            meta.cache_bytes = getFileSize(cacheDir);
            meta.last_access_at = now;
            meta.prefetch_stage = COMIC_PREFETCH_STAGE_FULL;
            ObjectBoxUtils.addData(meta, ComicReadCacheMeta.class);
            trimComicCaches(chapter.comic_id, chapter.chapter_id);
        });
    }

    public static void recordComicPrefetch(ComicChapter chapter, int stage, boolean touchAccessTime) {
        if (chapter == null) {
            return;
        }
        CACHE_EXECUTOR.execute(() -> {
            String cachePath = FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id);
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                ComicReadCacheMeta staleMeta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
                if (staleMeta != null) {
                    ObjectBoxUtils.deleteData(staleMeta, ComicReadCacheMeta.class);
                }
                return;
            }
            ComicReadCacheMeta meta = ensureComicMeta(chapter);
            long now = System.currentTimeMillis();
            meta.cache_bytes = getFileSize(cacheDir);
            // The stage never goes down. For example, a stored stage of 2 stays 2 when this call
            // passes stage 1.
            meta.prefetch_stage = Math.max(meta.prefetch_stage, stage);
            // touchAccessTime chooses which timestamp moves. last_access_at is used for reads and
            // prefetch_at for background prefetches.
            if (touchAccessTime) {
                meta.last_access_at = now;
            } else {
                meta.prefetch_at = now;
            }
            ObjectBoxUtils.addData(meta, ComicReadCacheMeta.class);
            trimComicCaches(chapter.comic_id, chapter.chapter_id);
        });
    }

    /**
     * Brings one chapter's meta in line with disk and returns true only when a meta record exists
     * and the file has a positive length. A missing file drops the meta. An empty file is deleted
     * along with its meta. A size change is saved.
     */
    private static boolean refreshBookMetaIfNeeded(BookChapter chapter) {
        BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            return false;
        }
        File cacheFile = new File(FileManager.getBookReadCacheTxtPath(chapter));
        if (!cacheFile.exists()) {
            ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
            return false;
        }
        long currentSize = cacheFile.length();
        if (currentSize <= 0) {
            deleteBookCacheFiles(cacheFile.getAbsolutePath());
            ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
            return false;
        }
        if (meta.cache_bytes != currentSize) {
            meta.cache_bytes = currentSize;
            ObjectBoxUtils.addData(meta, BookReadCacheMeta.class);
        }
        return true;
    }

    /**
     * Comic version of refreshBookMetaIfNeeded. A directory whose contents total 0 bytes is
     * deleted together with its meta.
     */
    private static boolean refreshComicMetaIfNeeded(ComicChapter chapter) {
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
        if (meta == null) {
            return false;
        }
        File cacheDir = new File(FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id));
        if (!cacheDir.exists()) {
            ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            return false;
        }
        long currentSize = getFileSize(cacheDir);
        if (currentSize <= 0) {
            FileManager.deleteFile(cacheDir.getAbsolutePath());
            ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
            return false;
        }
        if (meta.cache_bytes != currentSize) {
            meta.cache_bytes = currentSize;
            ObjectBoxUtils.addData(meta, ComicReadCacheMeta.class);
        }
        return true;
    }

    /**
     * Returns the freed bytes: the on-disk length if the file exists, otherwise the recorded size,
     * so the caller's running total still goes down. The chapter's text is cleared, and its path
     * is reset to whatever local file FileManager finds. The chapter is saved before its meta is
     * deleted.
     */
    private static long removeBookCache(BookChapter chapter, BookReadCacheMeta meta) {
        File cacheFile = new File(FileManager.getBookReadCacheTxtPath(chapter));
        long freed = cacheFile.exists() ? cacheFile.length() : meta.cache_bytes;
        if (cacheFile.exists()) {
            deleteBookCacheFiles(cacheFile.getAbsolutePath());
        }
        chapter.chapter_text = null;
        chapter.chapter_path = FileManager.findExistingLocalBookTxtPath(chapter);
        ObjectBoxUtils.addData(chapter, BookChapter.class);
        ObjectBoxUtils.deleteData(meta, BookReadCacheMeta.class);
        return freed;
    }

    /**
     * Returns freed bytes the same way as removeBookCache, using the directory size when it
     * exists.
     */
    private static long removeComicCache(ComicChapter chapter, ComicReadCacheMeta meta) {
        File cacheDir = new File(FileManager.getComicReadCacheChapterPath(chapter.comic_id, chapter.chapter_id));
        long freed = cacheDir.exists() ? getFileSize(cacheDir) : meta.cache_bytes;
        if (cacheDir.exists()) {
            FileManager.deleteFile(cacheDir.getAbsolutePath());
        }
        // Chapters with downStatus 1 keep their image list text. All other chapters have it
        // cleared.
        if (chapter.downStatus != 1) {
            chapter.ImagesText = "";
        }
        ObjectBoxUtils.addData(chapter, ComicChapter.class);
        ObjectBoxUtils.deleteData(meta, ComicReadCacheMeta.class);
        return freed;
    }

    /**
     * Returns true when there is no meta or the stored stage is below the required one. For
     * example, a stored stage of INITIAL (1) with FULL (2) required returns true.
     */
    public static boolean shouldPrefetchComicChapter(long chapterId, int requiredStage) {
        ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapterId);
        return meta == null || meta.prefetch_stage < requiredStage;
    }

    /**
     * currentIndex counts from 0. For example, index 5 of 10 gives 6/10 = 0.6, which meets the
     * threshold, while index 4 gives 0.5 and does not. A totalCount of 0 or less always returns
     * false, which also avoids dividing by zero.
     */
    public static boolean shouldTriggerComicFullPrefetch(int currentIndex, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        float progress = (float) (currentIndex + 1) / totalCount;
        return progress >= COMIC_PREFETCH_FULL_PROGRESS_THRESHOLD;
    }

    /**
     * Sorts by ascending touch time so the oldest chapters come first. Each comparison looks up
     * the meta record in the store.
     */
    private static void sortBookCandidates(List<BookChapter> chapters) {
        Collections.sort(chapters, Comparator.comparingLong(o -> getBookTouchTime(o)));
    }

    private static void sortComicCandidates(List<ComicChapter> chapters) {
        Collections.sort(chapters, Comparator.comparingLong(o -> getComicTouchTime(o)));
    }

    /**
     * The per-work trim runs before the global trim, so the global pass sees totals after this
     * book's own cap has been applied.
     */
    private static void trimBookCaches(long bookId, long chapterId) {
        trimBookPerWork(bookId, chapterId);
        trimBookGlobal(bookId, chapterId);
    }

    /**
     * Sums the bytes of every chapter that has meta, across all books. A chapter is protected only
     * if it belongs to the same book and is in the protected set. Protected bytes still count
     * toward the total, so the loop can run out of candidates while still above the target.
     */
    private static void trimBookGlobal(long bookId, long chapterId) {
        List<BookReadCacheMeta> metas = ObjectBoxUtils.getAllData(BookReadCacheMeta.class);
        List<BookChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedBookIds(chapterId);
        long globalBytes = 0;
        for (BookReadCacheMeta item : metas) {
            BookChapter chapter = ObjectBoxUtils.getBookChapter(item.chapter_id);
            if (chapter == null || !refreshBookMetaIfNeeded(chapter)) {
                continue;
            }
            // Reads the meta again because refreshBookMetaIfNeeded may have just changed or
            // deleted it.
            BookReadCacheMeta currentMeta = ObjectBoxUtils.getBookReadCacheMeta(item.chapter_id);
            if (currentMeta == null || currentMeta.cache_bytes <= 0) {
                continue;
            }
            globalBytes += currentMeta.cache_bytes;
            if (chapter.book_id == bookId && protectedIds.contains(chapter.chapter_id)) {
                continue;
            }
            candidates.add(chapter);
        }
        // At or under the soft limit nothing is removed, even if the total is above the target.
        if (globalBytes <= BOOK_SOFT_LIMIT_GLOBAL) {
            return;
        }
        sortBookCandidates(candidates);
        for (BookChapter chapter : candidates) {
            if (globalBytes <= BOOK_TARGET_GLOBAL) {
                break;
            }
            BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            globalBytes -= removeBookCache(chapter, meta);
        }
    }

    /**
     * Works like trimBookGlobal but only over this book's chapters, and every protected id is kept
     * without checking the book.
     */
    private static void trimBookPerWork(long bookId, long chapterId) {
        List<BookChapter> chapters = ObjectBoxUtils.getBookChapterItemfData(bookId);
        List<BookChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedBookIds(chapterId);
        long totalBytes = 0;
        for (BookChapter chapter : chapters) {
            if (!refreshBookMetaIfNeeded(chapter)) {
                continue;
            }
            BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalBytes += meta.cache_bytes;
            if (!protectedIds.contains(chapter.chapter_id)) {
                candidates.add(chapter);
            }
        }
        // For example, 3.5 MiB of cached text exceeds the 3 MiB soft limit. The oldest unprotected
        // chapters are then removed until 2 MiB or less remains.
        if (totalBytes <= BOOK_SOFT_LIMIT_PER_WORK) {
            return;
        }
        sortBookCandidates(candidates);
        for (BookChapter chapter : candidates) {
            if (totalBytes <= BOOK_TARGET_PER_WORK) {
                break;
            }
            BookReadCacheMeta meta = ObjectBoxUtils.getBookReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalBytes -= removeBookCache(chapter, meta);
        }
    }

    /**
     * Comic version of trimBookCaches, with the same order: per-work first, then global.
     */
    private static void trimComicCaches(long comicId, long chapterId) {
        trimComicPerWork(comicId, chapterId);
        trimComicGlobal(comicId, chapterId);
    }

    /**
     * Same logic as trimBookGlobal, applied to comic directories with the comic limits.
     */
    private static void trimComicGlobal(long comicId, long chapterId) {
        List<ComicReadCacheMeta> metas = ObjectBoxUtils.getAllData(ComicReadCacheMeta.class);
        List<ComicChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedComicIds(chapterId);
        long globalBytes = 0;
        for (ComicReadCacheMeta item : metas) {
            ComicChapter chapter = ObjectBoxUtils.getComicChapter(item.chapter_id);
            if (chapter == null || !refreshComicMetaIfNeeded(chapter)) {
                continue;
            }
            // Reads the meta again because refreshComicMetaIfNeeded may have just changed or
            // deleted it.
            ComicReadCacheMeta currentMeta = ObjectBoxUtils.getComicReadCacheMeta(item.chapter_id);
            if (currentMeta == null || currentMeta.cache_bytes <= 0) {
                continue;
            }
            globalBytes += currentMeta.cache_bytes;
            if (chapter.comic_id == comicId && protectedIds.contains(chapter.chapter_id)) {
                continue;
            }
            candidates.add(chapter);
        }
        if (globalBytes <= COMIC_SOFT_LIMIT_GLOBAL) {
            return;
        }
        sortComicCandidates(candidates);
        for (ComicChapter chapter : candidates) {
            if (globalBytes <= COMIC_TARGET_GLOBAL) {
                break;
            }
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            globalBytes -= removeComicCache(chapter, meta);
        }
    }

    /**
     * Same logic as trimBookPerWork, applied to the chapters of one comic with the comic limits.
     */
    private static void trimComicPerWork(long comicId, long chapterId) {
        List<ComicChapter> chapters = ObjectBoxUtils.getComicChapterItemfData(comicId);
        List<ComicChapter> candidates = new ArrayList<>();
        Set<Long> protectedIds = buildProtectedComicIds(chapterId);
        long totalBytes = 0;
        for (ComicChapter chapter : chapters) {
            if (!refreshComicMetaIfNeeded(chapter)) {
                continue;
            }
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalBytes += meta.cache_bytes;
            if (!protectedIds.contains(chapter.chapter_id)) {
                candidates.add(chapter);
            }
        }
        // For example, 90 MiB cached for one comic exceeds 80 MiB. The oldest unprotected chapters
        // are removed until 56 MiB or less remains.
        if (totalBytes <= COMIC_SOFT_LIMIT_PER_WORK) {
            return;
        }
        sortComicCandidates(candidates);
        for (ComicChapter chapter : candidates) {
            if (totalBytes <= COMIC_TARGET_PER_WORK) {
                break;
            }
            ComicReadCacheMeta meta = ObjectBoxUtils.getComicReadCacheMeta(chapter.chapter_id);
            if (meta == null || meta.cache_bytes <= 0) {
                continue;
            }
            totalBytes -= removeComicCache(chapter, meta);
        }
    }
}
