/*
 * ObjectBox entity with one record per chapter_id, a key the app assigns itself. Each record
 * stores comic_id, last_access_at, prefetch_at, cache_bytes and prefetch_stage.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class ComicReadCacheMeta {
    @Id(assignable = true)
    public long chapter_id;
    public long comic_id;
    public long last_access_at;
    public long prefetch_at;
    public long cache_bytes;
    public int prefetch_stage;

    public ComicReadCacheMeta() {
    }

    public ComicReadCacheMeta(long chapter_id) {
        this.chapter_id = chapter_id;
    }
}
