/*
 * Groups collected items by kind, with separate audio, book and comic lists behind plain getters
 * and setters. Nothing is copied or defaulted, so a list that was never set stays null.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class ShelfCollectBean {

    private List<Audio> audio;

    private List<Book> book;

    private List<Comic> comic;

    public List<Audio> getAudio() {
        return audio;
    }

    public void setAudio(List<Audio> audio) {
        this.audio = audio;
    }

    public List<Book> getBook() {
        return book;
    }

    public void setBook(List<Book> book) {
        this.book = book;
    }

    public List<Comic> getComic() {
        return comic;
    }

    public void setComic(List<Comic> comic) {
        this.comic = comic;
    }
}
