/*
 * Groups a BaseBookComic with its BaseLabelBean list, a BaseAd and a Comment list.
 */
package com.nortatix.mmydreader.model;

import com.nortatix.mmydreader.ui.bwad.BaseAd;

import java.util.List;

public class ComicInfo {
    public BaseBookComic comic;
    public List<BaseLabelBean> label;
    public BaseAd advert;
    public List<Comment> comment;
}
