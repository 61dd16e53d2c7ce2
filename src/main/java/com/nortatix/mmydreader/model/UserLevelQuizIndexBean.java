/*
 * Carries a quiz paper's id, title, subtitle, banner string and pass score. These are the same
 * five fields as UserLevelQuizPaperBean, but without its question list. Accessors store and return
 * values unchanged.
 */
package com.nortatix.mmydreader.model;

import java.io.Serializable;

public class UserLevelQuizIndexBean  implements Serializable {

    private int paper_id;
    private String title;
    private String sub_title;
    private String banner;
    /**
     * An int with no range check; nothing in this class compares it to any score.
     */
    private int pass_score;

    public String getBanner() {
        return banner;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public int getPass_score() {
        return pass_score;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public void setPass_score(int pass_score) {
        this.pass_score = pass_score;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
