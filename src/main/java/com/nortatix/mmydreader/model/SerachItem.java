/*
 * Search response holder with result entries in list and suggested hot words in hot_word.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class SerachItem {

    public List<BaseBookComic> list;
    public List<String> hot_word;
}
