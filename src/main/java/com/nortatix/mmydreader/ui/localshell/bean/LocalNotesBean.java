/*
 * ObjectBox entity for a note; its id is assignable, so the caller sets book_id instead of the
 * store choosing it.
 */
package com.nortatix.mmydreader.ui.localshell.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Note taken in a local book.
 */
@Entity
public class LocalNotesBean {
    @Id(assignable = true)
    public long book_id;
    public String frombookTitle;
    public String notesTime;
    public String notesContent;
    public String notesTitle;
    public int day_id;

    public LocalNotesBean() {
    }
}
