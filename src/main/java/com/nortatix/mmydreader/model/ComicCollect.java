/*
 * Holds a list of ComicCollectItem entries. Each entry carries a comic's id, name, three cover
 * strings, author, a BaseTag list, a description, its last chapter id and several int flags, all
 * as plain public fields.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class ComicCollect {
    public List<ComicCollectItem> list;

    public static class ComicCollectItem{
        public long comic_id;
        public String name;
        public int is_vip;
        public String flag;
        public String cover;
        public String vertical_cover;
        public String horizontal_cover;
        public String author;
        public int is_finish;
        public List<BaseTag> tag;
        public String description;
        public int last_chapter_id;
        public int is_baoyue;
        public String finished;
    }
}
