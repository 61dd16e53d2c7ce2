/*
 * Keeps a persisted running total of bytes used by downloaded books, comics and audio, and the
 * per-item byte counts stored on their ObjectBox records. Download callbacks adjust the total by
 * deltas, while a full reconcile reloads every record, measures chapter files on disk and
 * overwrites the total with the fresh sum. Backfill and reconcile both run on one shared
 * single-thread executor, so they never overlap each other. Each change saves the touched record,
 * posts it on the EventBus, and then posts a DownloadStorageChangedEvent carrying the current
 * total.
 */
package com.nortatix.mmydreader.utils.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.eventbus.DownloadStorageChangedEvent;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.AudioChapter;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicChapter;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.ShareUitls;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public final class DownloadStorageManager {
    private static final String KEY_TOTAL_DOWNLOAD_BYTES = "download_storage_total_bytes";
    /**
     * Set only after a backfill finishes without throwing; once true, ensureBackfillAsync never
     * queues another backfill.
     */
    private static final String KEY_BACKFILL_DONE = "download_storage_backfill_done_v1";
    /**
     * Persisted guard against queueing a second backfill while one is pending or running; cleared
     * in a finally block.
     */
    private static final String KEY_BACKFILL_RUNNING = "download_storage_backfill_running";
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes; a total at or above this turns the warning on.
     */
    private static final long DOWNLOAD_WARNING_THRESHOLD_BYTES = 1024L * 1024L * 1024L;
    /**
     * A single worker thread runs queued backfill and reconcile tasks one after another, in the
     * order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Records loaded once for a reconcile, plus the ids the pruning step keeps. An item id appears
     * in these sets only when the item counts as downloaded. Its chapter set lists the chapter
     * files to keep on disk.
     */
    private static final class DownloadRecordSnapshot {
        final List<Downoption> downoptions;
        final List<Comic> comics;
        final List<Audio> audios;
        final Set<Long> bookIds;
        final Map<Long, Set<Long>> bookChapterIds;
        final Set<Long> comicIds;
        final Map<Long, Set<Long>> comicChapterIds;
        final Set<Long> audioIds;
        final Map<Long, Set<Long>> audioChapterIds;

        DownloadRecordSnapshot(List<Downoption> downoptions,
                               List<Comic> comics,
                               List<Audio> audios,
                               Set<Long> bookIds,
                               Map<Long, Set<Long>> bookChapterIds,
                               Set<Long> comicIds,
                               Map<Long, Set<Long>> comicChapterIds,
                               Set<Long> audioIds,
                               Map<Long, Set<Long>> audioChapterIds) {
            this.downoptions = downoptions;
            this.comics = comics;
            this.audios = audios;
            this.bookIds = bookIds;
            this.bookChapterIds = bookChapterIds;
            this.comicIds = comicIds;
            this.comicChapterIds = comicChapterIds;
            this.audioIds = audioIds;
            this.audioChapterIds = audioChapterIds;
        }
    }

    private DownloadStorageManager() {
    }

    public static long getTotalDownloadBytes(Context context) {
        return ShareUitls.getLong(getAppContext(context), KEY_TOTAL_DOWNLOAD_BYTES, 0L);
    }

    public static String getTotalDownloadSize(Context context) {
        return formatSize(getTotalDownloadBytes(context));
    }

    public static boolean shouldShowWarning(Context context) {
        return getTotalDownloadBytes(context) >= DOWNLOAD_WARNING_THRESHOLD_BYTES;
    }

    /**
     * Returns an empty string below the threshold, otherwise a fixed warning message, so callers
     * can hide the text when it is empty.
     */
    public static String getWarningText(Context context) {
        if (!shouldShowWarning(context)) {
            return "";
        }
        return "已下载内容较大，建议清理部分下载内容以释放空间";
    }

    public static String formatSize(long bytes) {
        // Negative totals are shown as zero.
        return ClearCacheManager.getFormatSize(Math.max(0L, bytes));
    }

    /**
     * Returns without queueing when no context can be resolved, when backfill is already done, or
     * when another request has set the running flag.
     */
    public static void ensureBackfillAsync(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        if (ShareUitls.getBoolean(appContext, KEY_BACKFILL_DONE, false)) {
            return;
        }
        if (ShareUitls.getBoolean(appContext, KEY_BACKFILL_RUNNING, false)) {
            return;
        }
        // The flag is set before the task is queued, so a second call made while the task waits in
        // the executor returns early.
        ShareUitls.putBoolean(appContext, KEY_BACKFILL_RUNNING, true);
        EXECUTOR.execute(() -> {
            try {
                backfillDownloadSizes(appContext);
                // Skipped if backfill throws, so a failed run can be queued again later.
                ShareUitls.putBoolean(appContext, KEY_BACKFILL_DONE, true);
            } finally {
                ShareUitls.putBoolean(appContext, KEY_BACKFILL_RUNNING, false);
            }
        });
    }

    /**
     * The done and running checks happen when the delay ends on the main thread, not when this is
     * called.
     */
    public static void scheduleBackfill(Context context, long delayMillis) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> ensureBackfillAsync(appContext), delayMillis);
    }

    public static void reconcileTotalBytesAsync(Context context) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        // Recomputes every size from files (no fallback to stored sizes), reports fromBackfill
        // false, and prunes orphan files first.
        EXECUTOR.execute(() -> reconcileDownloadSizes(appContext, false, false, true));
    }

    /**
     * Applies totalBytes minus previousBytes to the running total, after clamping both to zero or
     * more. For example, a total of 5,000 with a previous size of 2,000 adds 3,000, and a
     * re-download that shrinks from 5,000 to 4,000 subtracts 1,000.
     */
    public static void onBookDownloadCompleted(Context context, Downoption downoption, long totalBytes, long previousBytes) {
        Context appContext = getAppContext(context);
        if (appContext == null || downoption == null) {
            return;
        }
        long safeTotal = Math.max(0L, totalBytes);
        long safePrevious = Math.max(0L, previousBytes);
        downoption.download_bytes = safeTotal;
        downoption.downoption_size = formatSize(safeTotal);
        ObjectBoxUtils.addData(downoption, Downoption.class);
        updateTotalBytes(appContext, safeTotal - safePrevious);
        EventBus.getDefault().post(downoption);
        postTotalChanged(false);
    }

    /**
     * Changes only the running total; no record is updated here.
     */
    public static void onBookDownloadRemoved(Context context, long bytesRemoved) {
        Context appContext = getAppContext(context);
        if (appContext == null) {
            return;
        }
        long safeRemoved = Math.max(0L, bytesRemoved);
        updateTotalBytes(appContext, -safeRemoved);
        postTotalChanged(false);
    }

    /**
     * A negative stored size is treated as zero before the added bytes are summed in.
     */
    public static void onComicDownloadAdded(Context context, Comic comic, long bytesAdded) {
        Context appContext = getAppContext(context);
        if (appContext == null || comic == null) {
            return;
        }
        long safeAdded = Math.max(0L, bytesAdded);
        comic.download_bytes = Math.max(0L, comic.download_bytes) + safeAdded;
        ObjectBoxUtils.addData(comic, Comic.class);
        updateTotalBytes(appContext, safeAdded);
        EventBus.getDefault().post(comic);
        postTotalChanged(false);
    }

    /**
     * The stored size is floored at zero, but the full removed amount is still subtracted from the
     * total. For example, a stored 100 minus 150 leaves the comic at 0 and lowers the total by
     * 150, itself floored at zero by updateTotalBytes.
     */
    public static void onComicDownloadRemoved(Context context, Comic comic, long bytesRemoved) {
        Context appContext = getAppContext(context);
        if (appContext == null || comic == null) {
            return;
        }
        long safeRemoved = Math.max(0L, bytesRemoved);
        comic.download_bytes = Math.max(0L, comic.download_bytes - safeRemoved);
        ObjectBoxUtils.addData(comic, Comic.class);
        updateTotalBytes(appContext, -safeRemoved);
        EventBus.getDefault().post(comic);
        postTotalChanged(false);
    }

    public static void onAudioDownloadAdded(Context context, Audio audio, long bytesAdded) {
        Context appContext = getAppContext(context);
        if (appContext == null || audio == null) {
            return;
        }
        long safeAdded = Math.max(0L, bytesAdded);
        audio.download_bytes = Math.max(0L, audio.download_bytes) + safeAdded;
        ObjectBoxUtils.addData(audio, Audio.class);
        updateTotalBytes(appContext, safeAdded);
        EventBus.getDefault().post(audio);
        postTotalChanged(false);
    }

    public static void onAudioDownloadRemoved(Context context, Audio audio, long bytesRemoved) {
        Context appContext = getAppContext(context);
        if (appContext == null || audio == null) {
            return;
        }
        long safeRemoved = Math.max(0L, bytesRemoved);
        audio.download_bytes = Math.max(0L, audio.download_bytes - safeRemoved);
        ObjectBoxUtils.addData(audio, Audio.class);
        updateTotalBytes(appContext, -safeRemoved);
        EventBus.getDefault().post(audio);
        postTotalChanged(false);
    }

    /**
     * Returns 0 for a null list, skips null entries and counts negative sizes as zero.
     */
    public static long sumBookDownloadBytes(List<Downoption> downoptions) {
        if (downoptions == null) {
            return 0L;
        }
        long total = 0L;
        for (Downoption item : downoptions) {
            if (item != null) {
                total += Math.max(0L, item.download_bytes);
            }
        }
        return total;
    }

    /**
     * Trusts any positive size already stored on a record and measures files only for records at
     * zero. It does not prune, and it reports fromBackfill true.
     */
    private static void backfillDownloadSizes(Context context) {
        reconcileDownloadSizes(context, true, true, false);
    }

    /**
     * The total is replaced by the sum of the per-item results, not adjusted by a delta, so
     * earlier drift in the running total is discarded. Pruning uses the same snapshot whose
     * records are then summed.
     */
    private static void reconcileDownloadSizes(Context context,
                                               boolean allowExistingBookSizeFallback,
                                               boolean notifyUpdates,
                                               boolean cleanupOrphanFiles) {
        DownloadRecordSnapshot snapshot = buildDownloadRecordSnapshot();
        if (cleanupOrphanFiles) {
            pruneOrphanDownloadFiles(snapshot);
        }
        long totalBytes = 0L;
        for (Downoption downoption : snapshot.downoptions) {
            totalBytes += Math.max(0L, reconcileBookDownoption(downoption, allowExistingBookSizeFallback));
        }
        for (Comic comic : snapshot.comics) {
            totalBytes += Math.max(0L, reconcileComic(comic, allowExistingBookSizeFallback));
        }
        for (Audio audio : snapshot.audios) {
            totalBytes += Math.max(0L, reconcileAudio(audio, allowExistingBookSizeFallback));
        }
        ShareUitls.putLong(context, KEY_TOTAL_DOWNLOAD_BYTES, Math.max(0L, totalBytes));
        postTotalChanged(notifyUpdates);
    }

    /**
     * A book counts as downloaded when any Downoption for it has isdown set. Its kept chapters are
     * those whose display_order lies within start_order..end_order inclusive. Several Downoptions
     * for one book merge into one chapter set through computeIfAbsent. Comics keep chapters with
     * downStatus 1 or 2, and audio keeps chapters with status -1 or 1. A comic or audio item is
     * listed only if at least one such chapter exists.
     */
    private static DownloadRecordSnapshot buildDownloadRecordSnapshot() {
        List<Downoption> downoptions = ObjectBoxUtils.getAllData(Downoption.class);
        List<Comic> comics = ObjectBoxUtils.getAllData(Comic.class);
        List<Audio> audios = ObjectBoxUtils.getAllData(Audio.class);

        Set<Long> bookIds = new HashSet<>();
        Map<Long, Set<Long>> bookChapterIds = new HashMap<>();
        for (Downoption downoption : downoptions) {
            if (downoption == null || !downoption.isdown) {
                continue;
            }
            bookIds.add(downoption.book_id);
            // A book id listed here always has a chapter set, which may be empty. Pruning then
            // deletes every numeric chapter entry under that book.
            Set<Long> chapterIds = bookChapterIds.computeIfAbsent(downoption.book_id, key -> new HashSet<>());
            for (BookChapter chapter : ObjectBoxUtils.getBookChapterItemfData(downoption.book_id)) {
                if (chapter == null) {
                    continue;
                }
                if (chapter.display_order < downoption.start_order || chapter.display_order > downoption.end_order) {
                    continue;
                }
                chapterIds.add(chapter.chapter_id);
            }
        }

        Map<Long, Set<Long>> comicChapterIds = new HashMap<>();
        Set<Long> comicIds = new HashSet<>();
        for (Comic comic : comics) {
            if (comic == null || comic.down_chapters <= 0) {
                continue;
            }
            Set<Long> chapterIds = new HashSet<>();
            for (ComicChapter chapter : ObjectBoxUtils.getComicChapterItemfData(comic.comic_id)) {
                if (chapter == null) {
                    continue;
                }
                // Chapters with downStatus 2 are kept on disk here, but reconcileComic adds bytes
                // only for downStatus 1.
                if (chapter.downStatus != 1 && chapter.downStatus != 2) {
                    continue;
                }
                chapterIds.add(chapter.chapter_id);
            }
            if (!chapterIds.isEmpty()) {
                comicIds.add(comic.comic_id);
                comicChapterIds.put(comic.comic_id, chapterIds);
            }
        }

        Map<Long, Set<Long>> audioChapterIds = new HashMap<>();
        Set<Long> audioIds = new HashSet<>();
        for (Audio audio : audios) {
            if (audio == null || audio.down_chapters <= 0) {
                continue;
            }
            Set<Long> chapterIds = new HashSet<>();
            for (AudioChapter chapter : ObjectBoxUtils.getAudioChapterData(audio.audio_id)) {
                if (chapter == null) {
                    continue;
                }
                // Chapters with status 1 are kept on disk here, but reconcileAudio adds bytes only
                // for status -1.
                if (chapter.status == -1 || chapter.status == 1) {
                    chapterIds.add(chapter.chapter_id);
                }
            }
            if (!chapterIds.isEmpty()) {
                audioIds.add(audio.audio_id);
                audioChapterIds.put(audio.audio_id, chapterIds);
            }
        }

        return new DownloadRecordSnapshot(
                downoptions,
                comics,
                audios,
                bookIds,
                bookChapterIds,
                comicIds,
                comicChapterIds,
                audioIds,
                audioChapterIds
        );
    }

    /**
     * Returns the byte count that this Downoption adds to the total.
     */
    private static long reconcileBookDownoption(Downoption downoption, boolean allowExistingBookSizeFallback) {
        if (downoption == null) {
            return 0L;
        }
        // A record that is not downloaded is zeroed. It is saved and posted only when it still
        // held a size or a non-empty size string, so records that are already clean cause no
        // writes.
        if (!downoption.isdown) {
            if (downoption.download_bytes != 0L || !TextUtils.isEmpty(downoption.downoption_size)) {
                downoption.download_bytes = 0L;
                downoption.downoption_size = formatSize(0L);
                ObjectBoxUtils.addData(downoption, Downoption.class);
                EventBus.getDefault().post(downoption);
            }
            return 0L;
        }
        // The fallback returns the stored value without saving or posting anything.
        if (allowExistingBookSizeFallback && downoption.download_bytes > 0L) {
            return downoption.download_bytes;
        }

        long totalBytes = 0L;
        // Duplicate chapter rows with the same chapter_id are counted once. The same range test as
        // in the snapshot decides which chapters belong to this Downoption.
        Set<Long> countedChapterIds = new HashSet<>();
        for (BookChapter chapter : ObjectBoxUtils.getBookChapterItemfData(downoption.book_id)) {
            if (chapter == null || countedChapterIds.contains(chapter.chapter_id)) {
                continue;
            }
            if (chapter.display_order < downoption.start_order || chapter.display_order > downoption.end_order) {
                continue;
            }
            countedChapterIds.add(chapter.chapter_id);
            totalBytes += getBookChapterDownloadBytes(chapter);
        }
        downoption.download_bytes = totalBytes;
        downoption.downoption_size = formatSize(totalBytes);
        ObjectBoxUtils.addData(downoption, Downoption.class);
        EventBus.getDefault().post(downoption);
        return totalBytes;
    }

    /**
     * Works like reconcileBookDownoption, using down_chapters <= 0 as the not-downloaded case. A
     * comic has no formatted size string to reset.
     */
    private static long reconcileComic(Comic comic, boolean allowExistingComicSizeFallback) {
        if (comic == null) {
            return 0L;
        }
        if (comic.down_chapters <= 0) {
            if (comic.download_bytes != 0L) {
                comic.download_bytes = 0L;
                ObjectBoxUtils.addData(comic, Comic.class);
                EventBus.getDefault().post(comic);
            }
            return 0L;
        }
        if (allowExistingComicSizeFallback && comic.download_bytes > 0L) {
            return comic.download_bytes;
        }

        long totalBytes = 0L;
        for (ComicChapter chapter : ObjectBoxUtils.getComicChapterItemfData(comic.comic_id)) {
            if (chapter == null || chapter.downStatus != 1) {
                continue;
            }
            totalBytes += getComicChapterDownloadBytes(comic.comic_id, chapter.chapter_id);
        }
        comic.download_bytes = totalBytes;
        ObjectBoxUtils.addData(comic, Comic.class);
        EventBus.getDefault().post(comic);
        return totalBytes;
    }

    /**
     * Same pattern as reconcileComic; only chapters with status -1 contribute bytes.
     */
    private static long reconcileAudio(Audio audio, boolean allowExistingAudioSizeFallback) {
        if (audio == null) {
            return 0L;
        }
        if (audio.down_chapters <= 0) {
            if (audio.download_bytes != 0L) {
                audio.download_bytes = 0L;
                ObjectBoxUtils.addData(audio, Audio.class);
                EventBus.getDefault().post(audio);
            }
            return 0L;
        }
        if (allowExistingAudioSizeFallback && audio.download_bytes > 0L) {
            return audio.download_bytes;
        }

        long totalBytes = 0L;
        for (AudioChapter chapter : ObjectBoxUtils.getAudioChapterData(audio.audio_id)) {
            if (chapter == null || chapter.status != -1) {
                continue;
            }
            totalBytes += getAudioChapterDownloadBytes(chapter);
        }
        audio.download_bytes = totalBytes;
        ObjectBoxUtils.addData(audio, Audio.class);
        EventBus.getDefault().post(audio);
        return totalBytes;
    }

    /**
     * Books and comics are pruned under both their current and legacy roots with the same keep
     * sets; audio has a single root.
     */
    private static void pruneOrphanDownloadFiles(DownloadRecordSnapshot snapshot) {
        pruneBookRoot(FileManager.getBookDownloadRoot(), snapshot.bookIds, snapshot.bookChapterIds);
        pruneBookRoot(FileManager.getLegacyBookRoot(), snapshot.bookIds, snapshot.bookChapterIds);
        pruneComicRoot(FileManager.getComicDownloadRoot(), snapshot.comicIds, snapshot.comicChapterIds);
        pruneComicRoot(FileManager.getLegacyComicRoot(), snapshot.comicIds, snapshot.comicChapterIds);
        pruneAudioRoot(FileManager.getAudioRoot(), snapshot.audioIds, snapshot.audioChapterIds);
    }

    private static void pruneBookRoot(String rootPath,
                                      Set<Long> validBookIds,
                                      Map<Long, Set<Long>> validChapterIds) {
        pruneChapterDirectories(rootPath, validBookIds, validChapterIds);
    }

    private static void pruneComicRoot(String rootPath,
                                       Set<Long> validComicIds,
                                       Map<Long, Set<Long>> validChapterIds) {
        pruneChapterDirectories(rootPath, validComicIds, validChapterIds);
    }

    /**
     * Each child of the root named by a non-negative number is an audio id. Entries whose names do
     * not parse are left alone. Directories for ids not in the keep set are deleted whole.
     */
    private static void pruneAudioRoot(String rootPath,
                                       Set<Long> validAudioIds,
                                       Map<Long, Set<Long>> validChapterIds) {
        File root = new File(rootPath);
        File[] audioDirectories = root.listFiles();
        if (audioDirectories == null) {
            return;
        }
        for (File audioDirectory : audioDirectories) {
            Long audioId = parsePositiveLong(audioDirectory.getName());
            if (audioId == null) {
                continue;
            }
            if (!validAudioIds.contains(audioId)) {
                FileManager.deleteFile(audioDirectory.getAbsolutePath());
                continue;
            }
            Set<Long> validForBook = validChapterIds.get(audioId);
            File[] chapterFiles = audioDirectory.listFiles();
            if (chapterFiles == null) {
                continue;
            }
            for (File chapterFile : chapterFiles) {
                // Chapter files are matched by the name before the first dot. For example,
                // "123.mp3" gives 123 and "1.2.mp3" gives 1, while ".nomedia" gives an empty name
                // and is kept.
                Long chapterId = parsePositiveLong(getFileNameWithoutExtension(chapterFile.getName()));
                // When no chapter set exists for the id, every file with a numeric name is
                // deleted.
                if (chapterId == null || (validForBook != null && validForBook.contains(chapterId))) {
                    continue;
                }
                FileManager.deleteFile(chapterFile.getAbsolutePath());
            }
        }
    }

    /**
     * Same two-level walk as pruneAudioRoot, except that chapter entries are matched by their full
     * name. An entry such as "12.txt" does not parse, so it is kept.
     */
    private static void pruneChapterDirectories(String rootPath,
                                                Set<Long> validIds,
                                                Map<Long, Set<Long>> validChapterIds) {
        File root = new File(rootPath);
        File[] idDirectories = root.listFiles();
        if (idDirectories == null) {
            return;
        }
        for (File idDirectory : idDirectories) {
            Long id = parsePositiveLong(idDirectory.getName());
            if (id == null) {
                continue;
            }
            if (!validIds.contains(id)) {
                FileManager.deleteFile(idDirectory.getAbsolutePath());
                continue;
            }
            Set<Long> validForId = validChapterIds.get(id);
            File[] chapterFiles = idDirectory.listFiles();
            if (chapterFiles == null) {
                continue;
            }
            for (File chapterFile : chapterFiles) {
                Long chapterId = parsePositiveLong(chapterFile.getName());
                if (chapterId == null || (validForId != null && validForId.contains(chapterId))) {
                    continue;
                }
                FileManager.deleteFile(chapterFile.getAbsolutePath());
            }
        }
    }

    /**
     * Accepts zero and positive values. A negative number returns null, and so does a non-numeric
     * or overflowing string, through the caught NumberFormatException.
     */
    private static Long parsePositiveLong(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            long value = Long.parseLong(raw);
            return value >= 0L ? value : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Cuts at the first dot, not the last.
     */
    private static String getFileNameWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dotIndex = fileName.indexOf('.');
        return dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
    }

    /**
     * The newer path is tried first. A size of zero, whether from a missing or an empty file,
     * falls back to the legacy path built from book id, chapter id, update_time and is_preview.
     */
    private static long getBookChapterDownloadBytes(BookChapter chapter) {
        if (chapter == null) {
            return 0L;
        }
        long newPathSize = getFileSize(new File(FileManager.getBookDownloadTxtPath(chapter)));
        if (newPathSize > 0L) {
            return newPathSize;
        }
        return getFileSize(new File(FileManager.getLegacyBookPath(chapter.book_id)
                + "/" + chapter.chapter_id + "/" + chapter.update_time + "/" + chapter.is_preview + ".bwTxt"));
    }

    /**
     * Either path may be a directory, in which case getFileSize sums its contents. A zero result
     * at the newer path falls back to the legacy path.
     */
    public static long getComicChapterDownloadBytes(long comicId, long chapterId) {
        long newPathSize = getFileSize(new File(FileManager.getComicDownloadChapterPath(comicId, chapterId)));
        if (newPathSize > 0L) {
            return newPathSize;
        }
        return getFileSize(new File(FileManager.getLegacyComicChapterPath(comicId, chapterId)));
    }

    public static long getAudioChapterDownloadBytes(AudioChapter chapter) {
        if (chapter == null) {
            return 0L;
        }
        // A stored path takes precedence even when its file is missing. In that case 0 is returned
        // without trying the resolved local path.
        if (!TextUtils.isEmpty(chapter.path)) {
            return getFileSize(new File(chapter.path));
        }
        String resolvedPath = FileManager.isExistAudioLocal(chapter.audio_id, chapter.chapter_id);
        if (TextUtils.isEmpty(resolvedPath)) {
            return 0L;
        }
        return getFileSize(new File(resolvedPath));
    }

    /**
     * Recursively sums file lengths beneath a directory. A missing target, or a directory that
     * cannot be listed, contributes 0.
     */
    private static long getFileSize(File target) {
        if (target == null || !target.exists()) {
            return 0L;
        }
        if (target.isFile()) {
            return target.length();
        }
        long total = 0L;
        File[] children = target.listFiles();
        if (children == null) {
            return 0L;
        }
        for (File child : children) {
            total += getFileSize(child);
        }
        return total;
    }

    /**
     * Reads, adds and writes back the persisted total, floored at zero. For example, a current 100
     * with a delta of -150 stores 0.
     */
    private static void updateTotalBytes(Context context, long deltaBytes) {
        long current = ShareUitls.getLong(context, KEY_TOTAL_DOWNLOAD_BYTES, 0L);
        long updated = current + deltaBytes;
        ShareUitls.putLong(context, KEY_TOTAL_DOWNLOAD_BYTES, Math.max(updated, 0L));
    }

    /**
     * Reads the total through the global application context, not the caller's context, and tells
     * listeners whether the change came from backfill.
     */
    private static void postTotalChanged(boolean fromBackfill) {
        EventBus.getDefault().post(new DownloadStorageChangedEvent(getTotalDownloadBytes(BWNApplication.applicationContext), fromBackfill));
    }

    /**
     * Prefers the caller's application context and falls back to the global one. Null means
     * neither is available, and the public entry points return early in that case.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            return context.getApplicationContext();
        }
        if (BWNApplication.applicationContext != null) {
            return BWNApplication.applicationContext.getApplicationContext();
        }
        return null;
    }
}
