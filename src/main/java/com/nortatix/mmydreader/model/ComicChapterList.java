/*
 * Holds a list of ComicChapter objects in its chapter_list field.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class ComicChapterList {
    public List<ComicChapter> chapter_list;
}
