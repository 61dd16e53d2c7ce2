/*
 * ObjectBox entity for an audio work kept on the local shelf. Each public field is a stored
 * property, and the box is keyed by audio_id.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Audio book on the local shelf.
 */
@Entity
public class Audio {
    /**
     * assignable lets the app set the id itself. Putting an object whose audio_id is already
     * stored replaces that record rather than getting a new id from ObjectBox.
     */
    @Id(assignable = true)
    public long audio_id;
    public String name;
    public int is_vip;
    public int is_baoyue;
    public int is_collect;
    public String cover;
    public String author;
    public String hot_num;
    public int new_chapter;
    public String allPercent;
    public int total_chapters;
    public long current_chapter_id;
    public long chapter_id;
    /**
     * The listening position is kept apart from current_chapter_id and has its own order in
     * current_chapter_listen_displayOrder.
     */
    public long current_listen_chapter_id;
    public String current_chapter_text;
    public int is_read;
    public int current_chapter_displayOrder;
    public int current_chapter_listen_displayOrder;
    public String Chapter_text;
    public String description;
    /**
     * Place on the shelf, read and written through getBookselfPosition and setBookselfPosition.
     */
    public int BookselfPosition;
    public String language;
    public String display_label;
    public String total_favors;
    public String play_num;
    public String finished;
    public int down_chapters;
    public long download_bytes;
    public String speed;
    public boolean isRecommend;

    /**
     * ObjectBox builds instances through this no-argument constructor.
     */
    public Audio() {
    }

    public long getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(long audio_id) {
        this.audio_id = audio_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCurrent_chapter_id(long current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public void setCurrent_chapter_text(String current_chapter_text) {
        this.current_chapter_text = current_chapter_text;
    }

    public void setCurrent_chapter_displayOrder(int current_chapter_displayOrder) {
        this.current_chapter_displayOrder = current_chapter_displayOrder;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getBookselfPosition() {
        return BookselfPosition;
    }

    public void setBookselfPosition(int BookselfPosition) {
        this.BookselfPosition = BookselfPosition;
    }

    /**
     * Writes total_chapters, despite the singular setter name.
     */
    public void setTotal_chapter(int total_chapter) {
        this.total_chapters = total_chapter;
    }
}
