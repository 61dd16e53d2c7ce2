/*
 * Event read only through getters. type and content are fixed at creation; the four-argument form
 * also carries a ticket text and a chapter id.
 */
package com.nortatix.mmydreader.eventbus;

/** New counts for the reader's author page: 1 reward and ticket, 2 ticket, 3 a chapter's comments. */
public class BookBottomTabRefresh {
    private final int type;
    private final String content;
    private String content_ticket;
    private long chapterId;

    public BookBottomTabRefresh(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * The two-argument form leaves content_ticket null and chapterId 0.
     */
    public BookBottomTabRefresh(int type, String content, String contentTicket, long chapterId) {
        this(type, content);
        this.content_ticket = contentTicket;
        this.chapterId = chapterId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getContent_ticket() {
        return content_ticket;
    }

    public long getChapterId() {
        return chapterId;
    }
}
