/*
 * Holds one calendar day of the check-in page, with its award, date, day count, status code and
 * make-up check-in title. These are exposed both as public fields and through getters and setters.
 */
package com.nortatix.mmydreader.model;

public class SignCalendarBean {

    /**
     * award : 1
     * date : 2019-11-06
     * days : 0
     * repair_sign_title : 补签说明
     * sign_status : 6
     */

    public String award;
    /**
     * date, days and award stay strings as received, so a caller that needs a number or a date has
     * to parse them.
     */
    public String date;
    public String days;
    public int sign_status;
    public String repair_sign_title;

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public int getSign_status() {
        return sign_status;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public String getRepair_sign_title() {
        return repair_sign_title;
    }

    public void setRepair_sign_title(String repair_sign_title) {
        this.repair_sign_title = repair_sign_title;
    }
}
