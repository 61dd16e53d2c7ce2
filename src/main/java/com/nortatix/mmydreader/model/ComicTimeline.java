/*
 * A BaseBookComic subtype. ComicTimelineList groups such items under a lineName together with a
 * compressed flag.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class ComicTimeline extends BaseBookComic{
    public static class ComicTimelineList{
        public String lineName;
        public boolean compressed;
        public List<ComicTimeline> dataList;
    }

}
