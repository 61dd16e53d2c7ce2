/*
 * Check-in result popup data: title, award, ad button text, an action string and the need_pop
 * flag. The only constructor takes a title and an award, so the other fields start as null or
 * zero.
 */
package com.nortatix.mmydreader.model;

public class SignPopBean {
    public String title;
    public String ad_button;
    public String action;
    public String award;

    public int need_pop;//1 弹窗 显示

    public SignPopBean(String title, String award) {
        this.title = title;
        this.award = award;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
