package com.nortatix.mmydreader.model;

/**
 * One image of a comic chapter.
 */
public class BaseComicImage {
    /**
     * image_id is a String, unlike the long comic and chapter ids.
     */
    public String image_id;
    public long comic_id;
    public long chapter_id;
    public String image;
    public int width;
    public int height;
}
