package com.nortatix.mmydreader.model;

/**
 * One group of the message centre (system notices, replies...): its latest message and how many
 * are unread.
 */
public class MessageGroup {
    public String icon;
    public String title;
    public String content;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    public String time;
    public int unread_num;
}
