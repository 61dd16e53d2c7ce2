package com.nortatix.mmydreader.eventbus;

/** The catalogue changed; the catalogue screen reloads its list. */
public class BookCatalogMarkRefresh {
    public boolean isRefresh;

    public BookCatalogMarkRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
