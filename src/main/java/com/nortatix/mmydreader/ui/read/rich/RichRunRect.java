/*
 * Holds one measured text run: its style, resolved font size, x offset and width; the constructor
 * leaves baseline, top and bottom at zero, to be set separately.
 */
package com.nortatix.mmydreader.ui.read.rich;

/**
 * One measured inline text run.
 */
public class RichRunRect {
    public String text = "";
    public boolean bold;
    public float sizeScale = 1f;
    public float fontSize;
    public float x, width;
    public float baseline, top, bottom;

    public RichRunRect() {}

    public RichRunRect(String text, boolean bold, float sizeScale,
                       float fontSize, float x, float width) {
        this.text = text;
        this.bold = bold;
        this.sizeScale = sizeScale;
        this.fontSize = fontSize;
        this.x = x;
        this.width = width;
    }
}
