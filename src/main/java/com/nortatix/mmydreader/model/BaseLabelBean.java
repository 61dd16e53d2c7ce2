package com.nortatix.mmydreader.model;

import java.util.List;

/**
 * A titled section of works, as the store page and the recommendations send it.
 */
public class BaseLabelBean {
    public String label;
    /**
     * Element type BaseBookComic lets one list carry books, comics and audio works alike.
     */
    public List<BaseBookComic> list;
}
