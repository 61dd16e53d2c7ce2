/*
 * Event wrapping one shelf change. Each constructor fills one of the three payload fields and
 * leaves the other two null, so a subscriber checks productType and then reads the matching
 * payload.
 */
package com.nortatix.mmydreader.eventbus;

/** Changes the shelf of productType (0 books, 1 comics, 2 audio); with no work it reloads. */
public class RefreshShelf {
    private final int productType;
    public RefreshBookSelf refreshBookSelf;
    public RefreshComicShelf refreshComicShelf;
    public RefreshAudioShelf refreshAudioShelf;

    /**
     * The caller keeps productType in line with the payload; the constructors take both as given.
     */
    public RefreshShelf(int productType, RefreshBookSelf refreshBookSelf) {
        this.productType = productType;
        this.refreshBookSelf = refreshBookSelf;
    }

    public RefreshShelf(int productType, RefreshComicShelf refreshComicShelf) {
        this.productType = productType;
        this.refreshComicShelf = refreshComicShelf;
    }

    public RefreshShelf(int productType, RefreshAudioShelf refreshAudioShelf) {
        this.productType = productType;
        this.refreshAudioShelf = refreshAudioShelf;
    }

    public int getProductType() {
        return productType;
    }
}
