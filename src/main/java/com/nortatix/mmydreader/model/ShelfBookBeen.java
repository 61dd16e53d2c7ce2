/*
 * Holds the book shelf page: the shelf's books, its announcements and recommended titles.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

// 书架页面到数据 书
public class ShelfBookBeen {

    public List<Book> list;//书籍列表

    public List<Announce> announcement;//公告

    public List<BaseBookComic> recommend_list;          //推荐书籍

    @NotNull
    @Override
    public String toString() {
        // The text leaves out list, so logs show only announcements and recommendations.
        return "ShelfBookBeen{" +
                "announce=" + announcement +
                ", recommend=" + recommend_list +
                '}';
    }
}
