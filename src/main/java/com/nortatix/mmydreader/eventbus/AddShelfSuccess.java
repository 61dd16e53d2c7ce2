package com.nortatix.mmydreader.eventbus;

/** A work was added to the online shelf by hand. */
public class AddShelfSuccess {
    /**
     * Read together with id, since the id alone doesn't say what kind of work it is.
     */
    public int productType;
    public long id;

    public AddShelfSuccess(int productType, long id) {
        this.productType = productType;
        this.id = id;
    }
}
