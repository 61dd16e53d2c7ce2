/*
 * Bundles one check-in response: status, result popup, extra award rules, calendar days, rule
 * texts and make-up check-in info.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class SignBean {
    public SignDateBean sign;//签到状态
    public SignPopBean sign_pop;//签到结果
    public SignExtraAwardBean sign_extra_award;//额外奖励规则
    public List<SignCalendarBean> sign_calendar;//日历
    public List<String> sign_rule;//签到规则
    public SignExtraAwardBean repair_info;//补签

}
