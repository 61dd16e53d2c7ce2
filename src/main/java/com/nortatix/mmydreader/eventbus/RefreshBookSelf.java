package com.nortatix.mmydreader.eventbus;

import com.nortatix.mmydreader.model.Book;

import java.util.List;

/** A book (or several) to put on the shelf; ADD -1 takes it off. */
public class RefreshBookSelf {
    public int ADD;
    public Book Book;
    /**
     * Not set by the constructor; it stays null unless the sender fills it.
     */
    public List<Book> Books;

    public RefreshBookSelf(Book book, int ADD) {
        this.Book = book;
        this.ADD = ADD;
    }
}
