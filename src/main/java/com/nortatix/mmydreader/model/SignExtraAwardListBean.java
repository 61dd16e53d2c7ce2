/*
 * Describes one extra award or make-up check-in option: icon type, repair method, title, award
 * amount, day count, receive status and tip text.
 */
package com.nortatix.mmydreader.model;

public class SignExtraAwardListBean {

    /**
     * award : 10
     * days : 3
     * receive_status : 状态根据签到时间和本天可领取情况进行设置
     * sign_tips : 额外奖励本天可领取说明
     */

    public int icon_type; //icon类型1=金币、2=钻石、3=红包、
    /**
     * Unlike icon_type, repair_way is a string, so compare it as text such as "1", not as an int.
     */
    public String repair_way; //补签方式：1=特权卡、2=钻石、3=广告

    public String title;

    public String award;
    public String days;
    public int receive_status;
    public String sign_tips;

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public String getSign_tips() {
        return sign_tips;
    }

    public void setSign_tips(String sign_tips) {
        this.sign_tips = sign_tips;
    }
}
