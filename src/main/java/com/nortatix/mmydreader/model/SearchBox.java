package com.nortatix.mmydreader.model;

/**
 * A word the store page shows in its search box until the search screen opens.
 */
public class SearchBox {
    /**
     * This is the only field, so other keys in the reply are ignored.
     */
    public String title;
}
