package com.nortatix.mmydreader.model;

/** A reader's comment on a work. */
public class Comment {
    public String nickname;
    public String content;
}
