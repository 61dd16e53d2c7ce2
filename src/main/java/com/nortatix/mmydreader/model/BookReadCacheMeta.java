/*
 * Records read-cache data for one chapter as an ObjectBox entity. The assignable chapter_id is the
 * key, so each chapter has at most one record, and the record holds the book id, two time fields
 * and a byte count.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BookReadCacheMeta {
    @Id(assignable = true)
    public long chapter_id;
    public long book_id;
    public long last_access_at;
    public long prefetch_at;
    public long cache_bytes;

    public BookReadCacheMeta() {
    }

    /**
     * Sets only the key, and every other field starts at 0.
     */
    public BookReadCacheMeta(long chapterId) {
        this.chapter_id = chapterId;
    }
}
