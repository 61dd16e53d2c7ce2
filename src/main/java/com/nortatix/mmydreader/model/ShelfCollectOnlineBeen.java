/*
 * Holds one shelf entry from the server, extending BaseAd, and can carry a book, audio or comic
 * id. The same facts can arrive under different field names, so the getServer methods merge them.
 * Collect status comes from three flags, total chapters from two strings, and title and index each
 * from a preferred field with a fallback. Read through those methods rather than one raw field.
 */
package com.nortatix.mmydreader.model;

import com.nortatix.mmydreader.ui.bwad.BaseAd;

import io.objectbox.annotation.Transient;

public class ShelfCollectOnlineBeen extends BaseAd {

    public long book_id;

    public long audio_id;

    public String name;
    public String cover;
    public String vertical_cover;
    /**
     * Carries ObjectBox's Transient annotation, which excludes a field from persistence.
     */
    @Transient
    public String horizontal_cover;
    public int collect;
    public String total_chapters;
    public String total_chapter;
    public int update_count;
    public String last_chapter_time;
    public String chapter_title;
    public int  is_collect;//=1是收藏的。
    public int is_fav;//有时用这个

    /**
     * Returns 1 if any of is_collect, collect or is_fav equals 1, else 0. For example,
     * is_collect=0, collect=0 and is_fav=1 give 1, and a value such as 2 counts as not collected.
     */
    public int getServerIsCollect(){
        if (is_collect == 1) return 1;
        if (collect == 1) return 1;
        if (is_fav == 1) return 1;
        return 0;
    }

    /**
     * Prefers total_chapters when it is non-null and non-empty, otherwise returns total_chapter,
     * which may itself be null. For example, total_chapters="" and total_chapter="12" give "12".
     */
    public String getServerTotalChapters(){
        if (total_chapters != null && !total_chapters.isEmpty()) {
            return total_chapters;
        }
        return total_chapter;
    }

    /**
     * A null or empty chapter_title falls back to record_title.
     */
    public String getServerChapterTitle(){
        if (chapter_title != null && !chapter_title.isEmpty()) {
            return chapter_title;
        }
        return record_title;
    }

    /**
     * Uses chapter_index only when it is positive. Zero or a negative value falls back to
     * chapter_display_order, so chapter_index=0 with chapter_display_order=5 returns 5.
     */
    public int getServerChapterIndex(){
        if (chapter_index > 0) {
            return chapter_index;
        }
        return chapter_display_order;
    }

    public String record_title;
    public int chapter_display_order;
    public long comic_id;

    public long chapter_id;
    public int chapter_index;

    public long getComic_id() {
        return comic_id;
    }

    public void setComic_id(long comic_id) {
        this.comic_id = comic_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getChapter_index() {
        return chapter_index;
    }

    public void setChapter_index(int chapter_index) {
        this.chapter_index = chapter_index;
    }
    //标题

    public String getChapter_title() {
        return chapter_title;
    }


    public String getLast_chapter_time() {
        return last_chapter_time;
    }

    public void setLast_chapter_time(String last_chapter_time) {
        this.last_chapter_time = last_chapter_time;
    }


    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getVertical_cover() {
        return vertical_cover;
    }

    public void setVertical_cover(String vertical_cover) {
        this.vertical_cover = vertical_cover;
    }


    public String getTotal_chapters() {
        return total_chapters;
    }

    public void setTotal_chapters(String total_chapters) {
        this.total_chapters = total_chapters;
    }




    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String description;

    /**
     * getbook_id and setbook_id read and write the same book_id field as getBook_id and
     * setBook_id.
     */
    public long getbook_id() {
        return book_id;
    }

    public void setbook_id(long _id) {
        this.book_id = _id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public long getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(long audio_id) {
        this.audio_id = audio_id;
    }
}
