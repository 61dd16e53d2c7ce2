/*
 * Builds a fresh ObjectBox store on the application, saves one book and three chapters through
 * ObjectBoxUtils, then reads them back. It checks the book's fields, the chapter order and the
 * removal of chapters. The store is set on the application first, before any ObjectBoxUtils call.
 */
package com.nortatix.mmydreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.BookChapter;
import com.nortatix.mmydreader.utils.ObjectBoxUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The local store keeps a book and its chapters and gives them back through ObjectBoxUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void keepsABookAndItsChapters() {
        BWNApplication app = BWNApplication.applicationContext;
        app.setBoxStore(MyObjectBox.builder().androidContext(app).build());
        Book book = new Book();
        book.book_id = 7;
        book.name = "雾港灯塔";
        book.is_collect = 1;
        ObjectBoxUtils.addData(book, Book.class);
        // The chapters are saved out of order (3, 1, 2), with ids 70 + order, so they become 73,
        // 71 and 72.
        for (int order : new int[]{3, 1, 2}) {
            BookChapter chapter = new BookChapter();
            chapter.chapter_id = 70 + order;
            chapter.book_id = 7;
            chapter.display_order = order;
            chapter.chapter_title = "第" + order + "章";
            ObjectBoxUtils.addData(chapter, BookChapter.class);
        }
        Book stored = ObjectBoxUtils.getBook(7);
        assertEquals("雾港灯塔", stored.name);
        assertEquals(1, stored.is_collect);
        List<BookChapter> chapters = ObjectBoxUtils.getBookChapterItemfData(7);
        assertEquals(3, chapters.size());
        // The first entry must be the chapter with order 1, and the third must be id 73 (order 3).
        // This shows the list comes back sorted by display_order, not in the order the chapters
        // were inserted.
        assertEquals("第1章", chapters.get(0).chapter_title);
        assertEquals(73, chapters.get(2).chapter_id);
        ObjectBoxUtils.removeAllBookChapterData(7);
        assertEquals(0, ObjectBoxUtils.getBookChapterItemfData(7).size());
        // After the removal, a lookup by single chapter id 71 must also return null, not only the
        // per-book list.
        assertNull(ObjectBoxUtils.getBookChapter(71));
    }
}
