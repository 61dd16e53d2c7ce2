/*
 * Persisted record for one comic chapter, written by ComicChapterCursor and described by
 * ComicChapter_; it has no accessors, so callers use the public fields.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Chapter of a comic: catalogue entry, reading state and download state.
 */
@Entity
public class ComicChapter {
    /**
     * Assignable id: a non-zero value is kept as the key, and 0 makes the store assign one.
     */
    @Id(assignable = true)
    public long chapter_id;
    public long comic_id;
    public String chapter_title;
    public String subtitle;
    public String small_cover;
    public int display_order;
    public int is_vip;
    public int is_preview;
    public String updated_at;
    public long last_chapter;
    public long next_chapter;
    public String display_label;
    public String ComicChapterPath;
    public boolean IsRead;
    public String ImagesText;
    public int current_read_img_order;
    public String current_read_img_image_id;
    public int downStatus;
    public int can_read;

    public ComicChapter() {
    }
}
