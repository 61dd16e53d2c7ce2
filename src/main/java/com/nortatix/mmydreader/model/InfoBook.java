/*
 * Holds one book's details as plain public fields; only is_collect also has a getter, which
 * returns the raw int unchanged.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

/**
 * A book as "/book/info" sends it.
 */
public class InfoBook {
    public long book_id;
    public String name;
    public String author;
    public String cover;
    public String description;
    public String finished;
    public int total_chapters;
    public int is_collect;
    public String last_chapter_time;
    public List<BaseTag> tag;

    public int getIs_collect() {
        return is_collect;
    }
}
