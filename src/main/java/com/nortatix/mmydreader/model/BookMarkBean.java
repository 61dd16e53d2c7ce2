/*
 * Stores one bookmark as an ObjectBox entity. It records the book and chapter ids, a position and
 * a coordinate, the time it was added, and a title and content. BookMarkBeanCursor writes it
 * through these getters and setters. compareTo puts bookmarks in ascending chapter order and,
 * within a chapter, puts the latest addTime first.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BookMarkBean implements Comparable<BookMarkBean> {

    /**
     * Because the id is assignable, a mark_id set before a put is stored as given. The put also
     * writes the id it returns back through setMark_id.
     */
    @Id(assignable = true)
    private long mark_id;
    private long book_id;
    private long chapter_id;

    private int position;
    private int coordinate;//位置
    private long addTime;
    private String title;
    private String content;

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMark_id() {
        return mark_id;
    }

    public void setMark_id(long mark_id) {
        this.mark_id = mark_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(int coordinate) {
        this.coordinate = coordinate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "BookMarkBean{" +
                "mark_id=" + mark_id +
                ", book_id=" + book_id +
                ", chapter_id=" + chapter_id +
                ", content='" + content + '\'' +
                ", addTime=" + addTime +
                ", position=" + position +
                ", title=" + title + '\''+
                ", coordinate=" + coordinate +
                '}';
    }

    /**
     * Worked order: marks (chapter 3, time 100), (chapter 5, time 50) and (chapter 3, time 200)
     * sort as (3,200), (3,100), (5,50). Equal chapter and time compare as 0 even when mark_id
     * differs.
     */
    @Override
    public int compareTo(BookMarkBean o) {
        // The long values are compared directly, so the sign holds for any chapter id difference.
        int delta= Long.compare(chapter_id, o.chapter_id);
        if (delta!=0) return delta;
        // addTime values such as epoch milliseconds are compared the same way, in reverse order.
        return Long.compare(o.addTime, addTime);
    }
}
