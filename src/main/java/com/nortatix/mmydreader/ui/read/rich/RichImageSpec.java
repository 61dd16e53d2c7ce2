/*
 * Describes one image by key, URL, pixel size and caption, and derives its display height for a
 * given width.
 */
package com.nortatix.mmydreader.ui.read.rich;

public class RichImageSpec {
    public String key;
    public String url;
    public int width;
    public int height;
    public String caption;
    public RichImageSpec() {
    }
    public boolean hasUrl() {
        return url != null && url.length() > 0;
    }
    public RichImageSpec(String key, String url, int width, int height, String caption) {
        this.key = key;
        this.url = url;
        this.width = width;
        this.height = height;
        this.caption = caption;
    }

    /**
     * Keeps the aspect ratio: an 800x600 image at width 400 gets height 400 * 600 / 800 = 300.
     */
    public float heightForWidth(float targetWidth) {
        if (width <= 0 || height <= 0) {
            return targetWidth * 2f / 3f;   // Fallback when the image size is unknown.
        }
        return targetWidth * height / width;
    }
}
