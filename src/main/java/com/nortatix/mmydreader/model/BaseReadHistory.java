package com.nortatix.mmydreader.model;

/**
 * One work of a purchased or read list: the work, the chapter reached, how many chapters were
 * bought, and whether the work is offline (1).
 */
public class BaseReadHistory {
    public long book_id;
    public long comic_id;
    public String name;
    public String cover;
    public String vertical_cover;
    public String description;
    /**
     * chapter_id and chapter_index both locate the chapter reached; this class does not check that
     * they agree.
     */
    public long chapter_id;
    public int chapter_index;
    public String chapter_title;
    public int is_offline;
    /**
     * A String here, while Book and Audio keep total_chapters as an int; convert it before any
     * arithmetic.
     */
    public String total_chapters;
    public int bought_count;

    /**
     * Lower-case getter name, the same spelling Book uses.
     */
    public long getbook_id() {
        return book_id;
    }

    public long getComic_id() {
        return comic_id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getVertical_cover() {
        return vertical_cover;
    }

    public String getDescription() {
        return description;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public int getIs_offline() {
        return is_offline;
    }

    public String getTotal_chapters() {
        return total_chapters;
    }

    public int getBought_count() {
        return bought_count;
    }
}
