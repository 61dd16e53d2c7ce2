/*
 * Plain persisted record for one book chapter, stored through BookChapter_ and BookChapterCursor;
 * callers mostly read and write its public fields directly, with three getters beside them.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Chapter of a book: catalogue entry, reading state and the path of its local text.
 */
@Entity
public class BookChapter {
    /**
     * Assignable id: a put with a non-zero chapter_id stores the record under that value, while 0
     * lets the store pick one, which the cursor then writes back.
     */
    @Id(assignable = true)
    public long chapter_id;
    public String chapter_title;
    public int is_vip;
    public int display_order;
    public int is_preview;
    public int is_read;
    public String update_time;
    public long next_chapter;
    public long last_chapter;
    public long book_id;
    public long chapteritem_begin;
    public String chapter_path;
    public String chapter_text;
    public int PagePos;
    public String richAnchor;
    public String author_note;
    public String comment_num;
    public String ticket_num;
    public String reward_num;
    public String chapter_price;

    public BookChapter() {
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public String getChapter_path() {
        return chapter_path;
    }

    public int getPagePos() {
        return PagePos;
    }
}
