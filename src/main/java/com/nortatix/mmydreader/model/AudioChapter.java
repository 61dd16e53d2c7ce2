/*
 * Defines the ObjectBox record for one chapter of an audio work, with chapter_id as its key.
 * AudioChapter_ describes its fields to the store, and AudioChapterCursor writes them.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Chapter of an audio book and its download state.
 */
@Entity
public class AudioChapter {
    /**
     * Assignable means the code sets chapter_id itself before a put, rather than leaving the store
     * to choose it.
     */
    @Id(assignable = true)
    public long chapter_id;
    public long audio_id;
    public int is_read;
    public long read_progress;
    public String chapter_title;
    public String content;
    public String duration_time;
    public String play_num;
    public String update_time;
    public int duration_second;
    public int display_order;
    public int is_vip;
    public int can_read;
    public int is_preview;
    public int size;
    public long last_chapter;
    public long next_chapter;
    public int status;
    public String path;

    public AudioChapter() {
    }

    public long getChapter_id() {
        return chapter_id;
    }
}
