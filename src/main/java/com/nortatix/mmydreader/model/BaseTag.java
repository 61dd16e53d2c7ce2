/*
 * Plain holder pairing a color string with a tab string.
 */
package com.nortatix.mmydreader.model;

public class BaseTag {
    public String color;
    public String tab;

    public String getColor() {
        return color;
    }

    public String getTab() {
        return tab;
    }
}
