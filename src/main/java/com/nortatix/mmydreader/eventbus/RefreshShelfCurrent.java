/*
 * Event naming one shelf work to redraw. Each constructor sets productType and one of book, comic
 * or audio, leaving the other two null, so subscribers pick the field by productType.
 */
package com.nortatix.mmydreader.eventbus;

import com.nortatix.mmydreader.model.Audio;
import com.nortatix.mmydreader.model.Book;
import com.nortatix.mmydreader.model.Comic;

/** A shelf work changed (e.g. its reading position) and should be redrawn in place. */
public class RefreshShelfCurrent {
    public int productType;
    public Book book;
    public Comic comic;
    public Audio audio;

    public RefreshShelfCurrent(int productType, Book book) {
        this.productType = productType;
        this.book = book;
    }

    public RefreshShelfCurrent(int productType, Comic comic) {
        this.productType = productType;
        this.comic = comic;
    }

    public RefreshShelfCurrent(int productType, Audio audio) {
        this.productType = productType;
        this.audio = audio;
    }
}
