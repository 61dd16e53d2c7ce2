package com.nortatix.mmydreader.model;

/**
 * A comment on a work (or a reply to one) as the comment lists send it.
 */
public class Comment {
    public long comment_id;
    public String uid;
    public String nickname;
    public String avatar;
    public String content;
    /**
     * Kept as the text the server sends; nothing here parses it.
     */
    public String time;
    public int reply_num;
    public long chapter_id;
}
