/*
 * Plain data holder with a title, an icon, an integer action and a content string.
 */
package com.nortatix.mmydreader.model;

public class BannerBottomItem {
    public String title;
    public String icon;
    public int action;
    public String content;
}
