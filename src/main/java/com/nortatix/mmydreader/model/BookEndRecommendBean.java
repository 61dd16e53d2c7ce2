/*
 * Carries one recommendation block: a comment count, a description, a title and one BaseLabelBean
 * of suggested items, each set and read through plain accessors.
 */
package com.nortatix.mmydreader.model;

public class BookEndRecommendBean {

    /**
     * Stays 0 when never set, while the three object fields stay null.
     */
    private int comment_num;
    private String desc;
    private BaseLabelBean guess_like;
    private String title;

    public int getComment_num() {
        return comment_num;
    }

    public String getDesc() {
        return desc;
    }

    public BaseLabelBean getGuess_like() {
        return guess_like;
    }

    public String getTitle() {
        return title;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGuess_like(BaseLabelBean guess_like) {
        this.guess_like = guess_like;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
