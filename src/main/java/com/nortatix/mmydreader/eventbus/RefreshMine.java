package com.nortatix.mmydreader.eventbus;

/** The user centre should reload (type 1). */
public class RefreshMine {
    public int type;

    public RefreshMine(int type) {
        this.type = type;
    }
}
