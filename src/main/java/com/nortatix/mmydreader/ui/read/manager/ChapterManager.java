package com.nortatix.mmydreader.ui.read.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.read.activity.ReadActivity;
import com.nortatix.mmydreader.ui.read.page.PageLoader;
import com.nortatix.mmydreader.ui.read.page.TxtPage;
import com.nortatix.mmydreader.ui.read.rich.RichChapter;
import com.nortatix.mmydreader.ui.read.rich.RichContentParser;
import com.nortatix.mmydreader.ui.read.rich.RichImageSpec;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.FileManager;
import com.nortatix.mmydreader.utils.InternetUtils;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;
import com.nortatix.mmydreader.utils.cache.ReadingCacheManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue and chapter text of the book being read: the catalogue from the server (kept in
 * ObjectBox), each chapter's text saved to the read cache before the reader opens it, single
 * chapter purchases and the parsed rich chapters.
 */
public class ChapterManager {
    private static ChapterManager chapterManager;
    public List<BookChapter> mChapterList = new ArrayList<>();
    public BookChapter mCurrentChapter;
    /** True while a catalogue request is running. */
    public boolean IsGetChapter;
    private GetChapterInterface getChapterInterface;

    public interface OnPurchaseListener {
        void purchaseSuc(long[] chapterIds);
    }

    public interface DownChapter {
        void success(List<BookChapter> bookChapters);

        void fail();
    }

    public interface GetChapterInterface {
        void getChapterOver(BookChapter chapter);
    }

    /** The answer of notfindChapter: true once the chapter's text is in a local file. */
    public interface ChapterDownload {
        void finish(boolean loaded);
    }

    public static ChapterManager getInstance() {
        if (chapterManager == null) {
            chapterManager = new ChapterManager();
        }
        return chapterManager;
    }

    public void setGetChapterInterface(GetChapterInterface getChapterInterface) {
        this.getChapterInterface = getChapterInterface;
    }

    /**
     * Opens a book in the reader: the catalogue (from the server, else the one kept locally),
     * then the reader at the book's current chapter, or its first.
     */
    public void openBook(Activity activity, Book book) {
        if (book == null) {
            return;
        }
        Book local = ObjectBoxUtils.getBook(book.book_id);
        // Only a book with no current chapter (0) takes the kept position and collection flag; a
        // position the caller gave wins.
        if (local != null && book.current_chapter_id == 0) {
            book.current_chapter_id = local.current_chapter_id;
            book.is_collect = local.is_collect;
        }
        IsGetChapter = true;
        downChapter(activity, book.book_id, new DownChapter() {
            @Override
            public void success(List<BookChapter> bookChapters) {
                IsGetChapter = false;
                // The list is refilled in place rather than replaced, because PageLoader holds
                // this same list object and must see the new catalogue.
                mChapterList.clear();
                mChapterList.addAll(bookChapters);
                mCurrentChapter = getChapter(book.current_chapter_id);
                if (mCurrentChapter == null) {
                    mCurrentChapter = mChapterList.get(0);
                }
                // The chapter count is only raised, never lowered.
                if (book.total_chapters < mChapterList.size()) {
                    book.total_chapters = mChapterList.size();
                }
                if (getChapterInterface != null) {
                    getChapterInterface.getChapterOver(mCurrentChapter);
                }
                Intent intent = new Intent(activity, ReadActivity.class);
                intent.putExtra("book", book);
                activity.startActivity(intent);
            }

            @Override
            public void fail() {
                IsGetChapter = false;
                MyToash.ToashError(activity, LanguageUtil.getString(activity, InternetUtils.internet(activity)
                        ? R.string.chapterupdateing : R.string.splashactivity_nonet));
            }
        });
    }

    /**
     * Opens a chapter in page mode: its text is fetched when not kept, then the loader lays it out;
     * without it the loader shows the retry page.
     */
    public void openCurrentChapter(ReadActivity activity, boolean isRefresh, BookChapter chapter, PageLoader pageLoader) {
        if (chapter == null || pageLoader == null) {
            return;
        }
        mCurrentChapter = chapter;
        activity.startBookReadLoad();
        notfindChapter(chapter, loaded -> {
            activity.stopBookReadLoad();
            // The answer can come after the reader closed. Loading is stopped first so the spinner
            // always ends, then nothing is drawn on a finishing activity.
            if (activity.isFinishing()) {
                return;
            }
            if (loaded) {
                pageLoader.openChapter(chapter);
            } else {
                // showError builds the retry page from bookChapter, so it is set first.
                pageLoader.bookChapter = chapter;
                pageLoader.showError();
            }
        });
    }

    public BookChapter getChapter(long chapterId) {
        for (BookChapter chapter : mChapterList) {
            if (chapter.chapter_id == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * The catalogue of a book from "/chapter/catalog", merged with the chapters kept locally (their
     * read position and text path stay) and saved. Without the server the local list answers.
     */
    public static void downChapter(Activity activity, long bookId, DownChapter downChapter) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", bookId + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/catalog", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                List<BookChapter> chapters = new ArrayList<>();
                JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                for (JsonElement e : object.getAsJsonArray("list")) {
                    BookChapter chapter = HttpUtils.getGson().fromJson(e, BookChapter.class);
                    chapter.book_id = bookId;
                    // Read position, anchor and read flag always carry over. The text path is kept
                    // only when update_time and is_preview both match, so a changed or newly
                    // unlocked chapter is fetched again. For example, a local is_preview 1 against
                    // a server 0 leaves chapter_path unset.
                    BookChapter local = ObjectBoxUtils.getBookChapter(chapter.chapter_id);
                    if (local != null) {
                        chapter.PagePos = local.PagePos;
                        chapter.richAnchor = local.richAnchor;
                        chapter.is_read = local.is_read;
                        if (TextUtils.equals(local.update_time, chapter.update_time) && local.is_preview == chapter.is_preview) {
                            chapter.chapter_path = local.chapter_path;
                        }
                    }
                    ObjectBoxUtils.addData(chapter, BookChapter.class);
                    chapters.add(chapter);
                }
                // An empty catalogue counts as failure, so success always gets at least one
                // chapter and get(0) in openBook cannot run on an empty list.
                if (chapters.isEmpty()) {
                    downChapter.fail();
                } else {
                    downChapter.success(chapters);
                }
            }

            @Override
            public void onErrorResponse(String ex) {
                // The locally kept list is copied before it is handed on.
                List<BookChapter> local = ObjectBoxUtils.getBookChapterItemfData(bookId);
                if (local != null && !local.isEmpty()) {
                    downChapter.success(new ArrayList<>(local));
                } else {
                    downChapter.fail();
                }
            }
        });
    }

    public static void notfindChapter(BookChapter chapter, ChapterDownload download) {
        notfindChapter(chapter, download, false);
    }

    /**
     * Makes sure a chapter's text is in a local file: a kept file answers at once, otherwise the
     * text of "/chapter/text" is saved to the read cache (its images beside it in ".bwImg").
     * isPrefetch marks a neighbour loaded ahead rather than one opened.
     */
    public static void notfindChapter(BookChapter chapter, ChapterDownload download, boolean isPrefetch) {
        // A kept file answers synchronously, so finish may run before this method returns; callers
        // must not rely on the request being pending.
        if (FileManager.isExistLocalBookTxtPath(chapter)) {
            ReadingCacheManager.recordBookAccess(chapter, isPrefetch);
            download.finish(true);
            return;
        }
        // The request needs a current activity; without one the answer is false and nothing is
        // fetched.
        Activity activity = BWNApplication.applicationContext.getActivity();
        if (activity == null) {
            download.finish(false);
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", chapter.book_id + "");
        params.putExtraParams("chapter_id", chapter.chapter_id + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/text", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                // is_preview and update_time are taken from this reply before saving, so the next
                // catalogue merge finds them equal and keeps the path.
                chapter.is_preview = object.get("is_preview").getAsInt();
                chapter.update_time = object.get("update_time").getAsString();
                saveChapterText(chapter, FileManager.getBookReadCacheTxtPath(chapter), object);
                ReadingCacheManager.recordBookAccess(chapter, isPrefetch);
                download.finish(true);
            }

            @Override
            public void onErrorResponse(String ex) {
                download.finish(false);
            }
        });
    }

    /** Writes a "/chapter/text" reply to path (images to path + ".bwImg") and keeps the path. */
    public static void saveChapterText(BookChapter chapter, String path, JsonObject object) {
        String content = object.get("content").getAsString();
        File file = new File(path);
        FileManager.createDirectory(file.getParent());
        FileManager.createFile(file, content.getBytes(StandardCharsets.UTF_8));
        if (object.has("images")) {
            FileManager.createFile(new File(path + ".bwImg"), object.get("images").toString().getBytes(StandardCharsets.UTF_8));
        }
        // The path is set only after the file is written and is then saved, so the kept path names
        // a written file.
        chapter.chapter_path = path;
        ObjectBoxUtils.addData(chapter, BookChapter.class);
    }

    /**
     * Buys one chapter with the account's coins; the listener gets the ids bought. The server's
     * refusal (not enough coins) is shown as it says.
     */
    public void purchaseSingleChapter(Activity activity, String path, long bookId, String chapterId, int num, OnPurchaseListener listener) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", bookId + "");
        params.putExtraParams("chapter_id", chapterId);
        // num is sent only when positive.
        if (num > 0) {
            params.putExtraParams("num", num + "");
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, path, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                JsonArray ids = JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("chapter_ids");
                long[] chapterIds = new long[ids.size()];
                for (int i = 0; i < chapterIds.length; i++) {
                    chapterIds[i] = ids.get(i).getAsLong();
                }
                listener.purchaseSuc(chapterIds);
            }

            @Override
            public void onErrorResponse(String ex) {
                // On failure the listener is never called.
                MyToash.ToashError(activity, ex);
            }
        });
    }

    /**
     * The page of the list that holds the character offset coordinate of its chapter: pages are
     * counted by their text length.
     */
    public int getReadPosition(int coordinate, List<TxtPage> pages) {
        int offset = 0;
        for (int i = 0; i < pages.size(); i++) {
            offset += pages.get(i).getLineTexts().length();
            // Worked example: pages of 100, 120 and 80 characters with coordinate 150 give page 1,
            // and 220 gives page 2. Past the end the answer is the last page, and an empty list
            // gives 0.
            if (offset > coordinate) {
                return i;
            }
        }
        return Math.max(0, pages.size() - 1);
    }

    /** The chapter's structured content, or null when its text is plain (or not kept). */
    public RichChapter getRichChapter(BookChapter chapter) {
        if (chapter == null || TextUtils.isEmpty(chapter.chapter_path) || !new File(chapter.chapter_path).exists()) {
            return null;
        }
        byte[] bytes = FileManager.readFile(chapter.chapter_path);
        // An unreadable file counts as empty text, which is not structured, so null comes back.
        String text = bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
        if (!RichContentParser.looksStructured(text)) {
            return null;
        }
        List<RichImageSpec> images = null;
        File imageFile = new File(chapter.chapter_path + ".bwImg");
        if (imageFile.exists()) {
            images = HttpUtils.getGson().fromJson(new String(FileManager.readFile(imageFile.getPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<RichImageSpec>>() {
                    }.getType());
        }
        // A failed parse still returns a chapter, marked parseError, so the caller does not fall
        // back to reading the file as plain text.
        RichChapter rich = RichContentParser.parse(text, images);
        if (rich == null) {
            rich = new RichChapter();
            rich.parseError = true;
            rich.plainText = text;
        }
        rich.chapterId = chapter.chapter_id;
        return rich;
    }

    /** A broken chapter may be fetched again: its kept file is dropped first. */
    public boolean allowBrokenChapterRetry(BookChapter chapter) {
        if (chapter == null) {
            return false;
        }
        if (!TextUtils.isEmpty(chapter.chapter_path)) {
            FileManager.deleteBookChapterCache(chapter);
            chapter.chapter_path = null;
            ObjectBoxUtils.addData(chapter, BookChapter.class);
        }
        // Always true for a non-null chapter.
        return true;
    }
}
