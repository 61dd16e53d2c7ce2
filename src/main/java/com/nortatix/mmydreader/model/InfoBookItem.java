package com.nortatix.mmydreader.model;

import java.util.List;

/**
 * The reply of "/book/info": the book, its chapter titles and its latest comments.
 */
public class InfoBookItem {
    public InfoBook book;
    public List<BookChapter> chapter_list;
    /**
     * Holds only the latest comments; comment_total counts them all.
     */
    public List<Comment> comment;
    public int comment_total;

    public InfoBook getBook() {
        return book;
    }
}
