/*
 * Persisted record for one download option of a book, holding its chapter range, progress and
 * cover details; two @Transient fields hold state that lives only in memory.
 */
package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.IndexType;
import io.objectbox.annotation.Transient;

/**
 * Download option of a book: a chapter range and its download state.
 */
@Entity
public class Downoption {
    @Id
    public long id;
    public String label;
    public long s_chapter;
    public int down_num;
    public int down_cunrrent_num;
    /**
     * The hash index speeds up equality lookups on file_name.
     */
    @Index(type = IndexType.HASH)
    public String file_name;
    public boolean isdown;
    public long book_id;
    public String cover;
    public String bookname;
    public String description;
    public String downoption_size;
    public long download_bytes;
    public long downoption_date;
    public int start_order;
    public int end_order;
    public boolean showHead;
    public long downTime;

    @Transient
    public boolean isDowning;
    @Transient
    public String tag;

    public Downoption() {
    }
}
