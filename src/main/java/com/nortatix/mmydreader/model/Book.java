/*
 * Stores a book through ObjectBox and carries it between screens by Java serialization. The
 * accessors are thin wrappers over public fields, some under names that differ from the field:
 * setTotal_chapter writes total_chapters and setRecommend writes isRecommend. Two fields are
 * ObjectBox @Transient and exist only in memory and in serialized copies.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

/**
 * Book on the local shelf, also read from shelf responses and passed as the "book" extra.
 */
@Entity
public class Book implements Serializable {
    /**
     * Assignable means the code sets book_id itself before a put, rather than leaving the store to
     * choose it.
     */
    @Id(assignable = true)
    public long book_id;
    public String name;
    public int is_collect;
    public String cover;
    public String author;
    public int new_chapter;
    public String allPercent;
    public int total_chapters;
    public long current_chapter_id;
    public long chapter_id;
    public long current_chapter_id_hasData;
    public String current_chapter_text;
    public long current_listen_chapter_id;
    public int is_read;
    public int current_chapter_displayOrder;
    public int current_chapter_listen_displayOrder;
    public String Chapter_text;
    public String description;
    public int BookselfPosition;
    public String language;
    public String speed;
    public boolean isRecommend;
    public long author_id;
    public String author_name;
    public String author_avatar;
    public String author_note;
    public boolean isLocal;

    @Transient
    public boolean purchasedEntry;
    /**
     * Like purchasedEntry, this lives only in memory and in serialized copies; setIsOffline is its
     * setter.
     */
    @Transient
    public int is_offline;

    public Book() {
    }

    public long getbook_id() {
        return book_id;
    }

    public void setbook_id(long book_id) {
        this.book_id = book_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCurrent_chapter_id(long current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public void setCurrent_chapter_text(String current_chapter_text) {
        this.current_chapter_text = current_chapter_text;
    }

    public void setCurrent_chapter_displayOrder(int current_chapter_displayOrder) {
        this.current_chapter_displayOrder = current_chapter_displayOrder;
    }

    public void setCurrent_listen_chapter_id(long current_listen_chapter_id) {
        this.current_listen_chapter_id = current_listen_chapter_id;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Writes isRecommend; the setter drops the "is" from the field name.
     */
    public void setRecommend(boolean recommend) {
        this.isRecommend = recommend;
    }

    public int getBookselfPosition() {
        return BookselfPosition;
    }

    public void setBookselfPosition(int BookselfPosition) {
        this.BookselfPosition = BookselfPosition;
    }

    /**
     * The chapter count, stored as total_chapters.
     */
    public int getTotal_chapter() {
        return total_chapters;
    }

    /**
     * Writes total_chapters; there is no field named total_chapter.
     */
    public void setTotal_chapter(int total_chapter) {
        this.total_chapters = total_chapter;
    }

    /**
     * Marks a book opened from the purchased list rather than from the shelf.
     */
    public void setPurchasedEntry(boolean purchasedEntry) {
        this.purchasedEntry = purchasedEntry;
    }

    public void setIsOffline(int is_offline) {
        this.is_offline = is_offline;
    }
}
