/*
 * Holds the current check-in state: a numeric status plus the tip and short label texts, with
 * public fields that also have getters and setters.
 */
package com.nortatix.mmydreader.model;

public class SignDateBean {

    /**
     * sign_status : 1
     * sign_tips : 您连续签到第24天
     * sign_word : 签到+1
     */

    public int sign_status;
    public String sign_tips;
    public String sign_word;

    public int getSign_status() {
        return sign_status;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }

    public String getSign_word() {
        return sign_word;
    }

    public void setSign_word(String sign_word) {
        this.sign_word = sign_word;
    }
}
