/*
 * Pairs a Base_info, holding a display label and a total chapter count, with a list of
 * ComicChapter entries.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class ComicDownOptionData {
    public Base_info base_info;
    public List<ComicChapter> down_list;

    public class Base_info{
        public String display_label;
        public int total_chapters;
    }
}
