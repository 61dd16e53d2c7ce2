/*
 * Holds the comic shelf page: the shelf's comics, its announcements and recommended comics.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

// 书架页面到数据 漫画
public class ShelfComicBeen {


    /**
     * Has no accessor, unlike the two lists below, so it is read and written as a public field.
     */
    public List<Comic> list;//漫画列表

    public List<Announce> announcement;//公告

    public List<BaseBookComic> recommend_list;          //推荐漫画

    public List<Announce> getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(List<Announce> announcement) {
        this.announcement = announcement;
    }

    public List<BaseBookComic> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<BaseBookComic> recommend_list) {
        this.recommend_list = recommend_list;
    }

    @Override
    public String toString() {
        // Includes all three lists, and each prints as null when absent.
        return "ShelfComicBeen{" +
                "list=" + list +
                ", announcement=" + announcement +
                ", recommend_list=" + recommend_list +
                '}';
    }
}
