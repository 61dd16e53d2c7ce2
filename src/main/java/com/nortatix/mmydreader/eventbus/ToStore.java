package com.nortatix.mmydreader.eventbus;

/**
 * PRODUCT 0 to 2 opens the store tab, 3 the welfare tab; -1 hides the tab bar while the shelf is
 * in delete mode (SHELF_DELETE_OPEN) and shows it again after.
 */
public class ToStore {
    public int PRODUCT;
    /**
     * False with the one-argument form; it only matters with PRODUCT -1.
     */
    public boolean SHELF_DELETE_OPEN;

    public ToStore(int PRODUCT) {
        this.PRODUCT = PRODUCT;
    }

    public ToStore(int PRODUCT, boolean SHELF_DELETE_OPEN) {
        this.PRODUCT = PRODUCT;
        this.SHELF_DELETE_OPEN = SHELF_DELETE_OPEN;
    }
}
