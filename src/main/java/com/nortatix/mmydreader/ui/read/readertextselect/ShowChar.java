package com.nortatix.mmydreader.ui.read.readertextselect;

import android.graphics.PointF;

/**
 * One character box of a selectable line: its character, width, line and offset, and corners.
 */
public class ShowChar {
    /**
     * The constructor sets nothing, so the corner points start out null.
     */
    public char chardata;
    public float charWidth;
    public int LinePosition;
    public int Index;
    public PointF TopLeftPosition;
    public PointF BottomLeftPosition;
    public PointF TopRightPosition;
    public PointF BottomRightPosition;

    public ShowChar() {
    }
}
