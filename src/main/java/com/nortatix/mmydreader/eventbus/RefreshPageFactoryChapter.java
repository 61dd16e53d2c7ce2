package com.nortatix.mmydreader.eventbus;

import com.nortatix.mmydreader.model.BookChapter;

import java.util.List;

/** A chapter chosen in the catalogue for the reader to open; activity null means the open reader. */
public class RefreshPageFactoryChapter {
    /**
     * Not set by the constructor, so it is null, meaning the open reader, unless the sender sets
     * it.
     */
    public Object activity;
    public List<BookChapter> bookChapterList;
    public BookChapter bookChapter;

    public RefreshPageFactoryChapter(List<BookChapter> bookChapterList, BookChapter bookChapter) {
        this.bookChapterList = bookChapterList;
        this.bookChapter = bookChapter;
    }
}
