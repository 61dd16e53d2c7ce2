/*
 * Holds one comic as stored on the local shelf, and as passed between screens, since it is
 * Serializable. Most fields are public and also touched directly; the getters and setters cover
 * only some of them. The two @Transient fields are left out of the store. Because they lack the
 * Java transient keyword, they still travel with a serialized copy.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * Comic on the local shelf, also read from shelf responses and passed as the "baseComic" extra.
 */
@Entity
public class Comic implements Serializable {
    /**
     * Assignable id: a non-zero comic_id is kept as the key on put, and 0 lets the store assign
     * one.
     */
    @Id(assignable = true)
    public long comic_id;
    public String name;
    public String old_name;
    public String vertical_cover;
    /**
     * total_chapters and cloud_total_chapters are stored as separate properties; setTotal_chapters
     * changes only the first.
     */
    public int total_chapters;
    public int cloud_total_chapters;
    public int new_chapter;
    public String description;
    public int is_collect;
    public String author;
    /**
     * current_chapter_id and chapter_id are two separate stored properties with different ids in
     * Comic_, 9 and 18.
     */
    public long current_chapter_id;
    public long chapter_id;
    public int is_read;
    public int current_display_order;
    public String current_chapter_name;
    public String Chapter_text;
    public String last_chapter_time;
    public int down_chapters;
    public long download_bytes;
    public int BookselfPosition;
    public boolean isRecommend;
    public int is_finish;
    public int chapter_price;
    public int is_vip;
    public int ad_plan_status;
    public int pay_type;
    public int can_show_comic_ads;

    /**
     * Kept only in memory: ObjectBox ignores both fields, so a Comic loaded from the store has
     * false and 0 here.
     */
    @Transient
    public boolean purchasedEntry;
    @Transient
    public int is_offline;

    /**
     * Needed by ObjectBox to build a Comic before it fills the fields.
     */
    public Comic() {
    }

    public long getComic_id() {
        return comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVertical_cover(String vertical_cover) {
        this.vertical_cover = vertical_cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(long current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public int getCurrent_display_order() {
        return current_display_order;
    }

    public void setCurrent_display_order(int current_display_order) {
        this.current_display_order = current_display_order;
    }

    public String getCurrent_chapter_name() {
        return current_chapter_name;
    }

    public void setCurrent_chapter_name(String current_chapter_name) {
        this.current_chapter_name = current_chapter_name;
    }

    public String getChapter_text() {
        return Chapter_text;
    }

    /**
     * The parameter name matches the capitalised field, hence the explicit this.
     */
    public void setChapter_text(String Chapter_text) {
        this.Chapter_text = Chapter_text;
    }

    public void setLast_chapter_time(String last_chapter_time) {
        this.last_chapter_time = last_chapter_time;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setTotal_chapters(int total_chapters) {
        this.total_chapters = total_chapters;
    }

    public int getDown_chapters() {
        return down_chapters;
    }

    public void setDown_chapters(int down_chapters) {
        this.down_chapters = down_chapters;
    }

    public int getBookselfPosition() {
        return BookselfPosition;
    }

    public void setBookselfPosition(int BookselfPosition) {
        this.BookselfPosition = BookselfPosition;
    }

    public int getCan_show_comic_ads() {
        return can_show_comic_ads;
    }

    /**
     * Marks a comic opened from the purchased list rather than from the shelf.
     */
    public void setPurchasedEntry(boolean purchasedEntry) {
        this.purchasedEntry = purchasedEntry;
    }

    /**
     * Sets is_offline, which is never persisted.
     */
    public void setIsOffline(int is_offline) {
        this.is_offline = is_offline;
    }
}
