package com.nortatix.mmydreader.model;

/**
 * Paging fields that the paged list responses share.
 */
public class PublicPage {
    /**
     * Subclasses such as ReadHistory inherit these fields, so one reply fills both the page fields
     * and the list.
     */
    public int current_page;
    public int total_page;
}
