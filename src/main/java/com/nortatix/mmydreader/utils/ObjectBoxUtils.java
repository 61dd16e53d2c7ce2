package com.nortatix.mmydreader.utils;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.AudioChapter;
import com.nortatix.mmydreader.model.AudioChapter_;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.model.BookChapter_;
import com.nortatix.mmydreader.model.BookMarkBean;
import com.nortatix.mmydreader.model.BookReadCacheMeta;
import com.nortatix.mmydreader.model.BookReadCacheMeta_;
import com.nortatix.mmydreader.model.Comic;
import com.nortatix.mmydreader.model.ComicChapter;
import com.nortatix.mmydreader.model.ComicChapter_;
import com.nortatix.mmydreader.model.ComicReadCacheMeta;
import com.nortatix.mmydreader.model.ComicReadCacheMeta_;

import java.util.List;

import io.objectbox.Box;

/**
 * Static access to the app's ObjectBox store. Boxes are thread-safe, so these may run on any
 * thread. Lookups by id return null when nothing is stored under that id.
 */
public class ObjectBoxUtils {

    private static <T> Box<T> box(Class<T> cls) {
        return BWNApplication.applicationContext.getBoxStore().boxFor(cls);
    }

    /**
     * Inserts or replaces by id; an id of 0 gets a new one, written back into the entity.
     */
    public static <T> void addData(T entity, Class<T> cls) {
        box(cls).put(entity);
    }

    public static <T> List<T> getAllData(Class<T> cls) {
        return box(cls).getAll();
    }

    public static <T> void deleteData(T entity, Class<T> cls) {
        box(cls).remove(entity);
    }

    public static Book getBook(long bookId) {
        return box(Book.class).get(bookId);
    }

    public static Comic getComic(long comicId) {
        return box(Comic.class).get(comicId);
    }

    public static Audio getAudio(long audioId) {
        return box(Audio.class).get(audioId);
    }

    public static BookMarkBean getBookMarkBean(long markId) {
        return box(BookMarkBean.class).get(markId);
    }

    public static BookChapter getBookChapter(long chapterId) {
        return box(BookChapter.class).get(chapterId);
    }

    public static ComicChapter getComicChapter(long chapterId) {
        return box(ComicChapter.class).get(chapterId);
    }

    public static BookReadCacheMeta getBookReadCacheMeta(long chapterId) {
        return box(BookReadCacheMeta.class).get(chapterId);
    }

    public static ComicReadCacheMeta getComicReadCacheMeta(long chapterId) {
        return box(ComicReadCacheMeta.class).get(chapterId);
    }

    public static List<BookReadCacheMeta> getBookReadCacheMetaList(long bookId) {
        return box(BookReadCacheMeta.class).query(BookReadCacheMeta_.book_id.equal(bookId)).build().find();
    }

    public static List<ComicReadCacheMeta> getComicReadCacheMetaList(long comicId) {
        return box(ComicReadCacheMeta.class).query(ComicReadCacheMeta_.comic_id.equal(comicId)).build().find();
    }

    /**
     * A book's stored chapters in reading order.
     */
    public static List<BookChapter> getBookChapterItemfData(long bookId) {
        return box(BookChapter.class).query(BookChapter_.book_id.equal(bookId)).order(BookChapter_.display_order).build().find();
    }

    public static List<ComicChapter> getComicChapterItemfData(long comicId) {
        return box(ComicChapter.class).query(ComicChapter_.comic_id.equal(comicId)).order(ComicChapter_.display_order).build().find();
    }

    public static List<AudioChapter> getAudioChapterData(long audioId) {
        return box(AudioChapter.class).query(AudioChapter_.audio_id.equal(audioId)).order(AudioChapter_.display_order).build().find();
    }

    public static void removeAllBookChapterData(long bookId) {
        box(BookChapter.class).query(BookChapter_.book_id.equal(bookId)).build().remove();
    }

    public static void removeAllComicChapterData(long comicId) {
        box(ComicChapter.class).query(ComicChapter_.comic_id.equal(comicId)).build().remove();
    }

    public static void removeAllAudioChapterData(long audioId) {
        box(AudioChapter.class).query(AudioChapter_.audio_id.equal(audioId)).build().remove();
    }
}
