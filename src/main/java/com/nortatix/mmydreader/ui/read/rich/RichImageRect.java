/*
 * Holds an image's on-screen bounds along with the key, URL, caption and intrinsic size copied
 * from a RichImageSpec, and hit-tests points against those bounds.
 */
package com.nortatix.mmydreader.ui.read.rich;

public class RichImageRect {
    public String key;
    public String url;
    public String caption;
    public int intrinsicWidth;
    public int intrinsicHeight;

    public RichImageRect() {
    }

    public float height() {
        return bottom - top;
    }
    /**
     * Edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
     */
    public boolean contains(float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
    public String blockId;
    /**
     * Stays -1 when the no-argument constructor is used.
     */
    public int index=-1;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float width() {
        return right - left;
    }
    public RichImageRect(RichImageSpec img, int index, float left, float top, float right, float bottom) {
        // A null spec leaves the image fields null or zero; only the index and bounds are set.
        if (img != null) {
            key = img.key;
            url = img.url;
            caption = img.caption;
            intrinsicWidth = img.width;
            intrinsicHeight = img.height;
        }
        this.index = index;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
