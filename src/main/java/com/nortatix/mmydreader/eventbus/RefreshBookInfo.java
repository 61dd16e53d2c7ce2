package com.nortatix.mmydreader.eventbus;

import com.nortatix.mmydreader.model.Book;

/** A book's state (shelf flag, reading position) changed; its detail page redraws. */
public class RefreshBookInfo {
    public Book book;
    public boolean isSave;

    public RefreshBookInfo(Book book, boolean isSave) {
        this.book = book;
        this.isSave = isSave;
    }
}
