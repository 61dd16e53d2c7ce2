package com.nortatix.mmydreader.model;

import android.app.Activity;
import android.content.Intent;

import com.nortatix.mmydreader.ui.activity.RechargeActivity;

import java.util.List;

/**
 * The user centre reply: the account, its assets and the panel of entries.
 */
public class UserInfoItem {
    public String unit;
    public String coinUnit;
    public String avatar;
    public String uid;
    public String mobile;
    public String user_token;
    public String nickname;
    public int is_vip;
    public UserLevelInfo level_info;
    public VipInfo vip_info;
    public List<BindListBean> asset_items;
    public int unread_message_num;
    /**
     * Each inner list is one group of panel entries.
     */
    public List<List<MineModel>> panel_list;
    /** The rows of the user's details page. */
    public List<InfoBean> info_list;

    public String getUnit() {
        return unit;
    }

    public String getCoinUnit() {
        return coinUnit;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public UserLevelInfo getLevel_info() {
        return level_info;
    }

    public List<List<MineModel>> getPanel_list() {
        return panel_list;
    }

    /**
     * One row of the user's details: action names the field, edit 1 marks a row the user may change.
     */
    public static class InfoBean {
        public String title;
        public String value;
        public String action;
        public int edit;
    }

    public static class VipInfo {
        public String desc;
        public String icon;
    }

    /**
     * One column of the asset strip, e.g. the coin balance or the reading time.
     */
    public static class BindListBean {
        public String title;
        public String value;
        public String action;

        public String getAction() {
            return action;
        }

        /** The coin column opens the recharge page; the others only show their value. */
        public void goHeadMine(Activity activity) {
            // The constant comes first, so a null action opens nothing instead of throwing. Only
            // "recharge" starts a screen.
            if ("recharge".equals(action)) {
                Intent intent = new Intent(activity, RechargeActivity.class);
                // RechargeTitle carries this column's title; RechargeType is always "gold" from
                // here.
                intent.putExtra("RechargeTitle", title);
                intent.putExtra("RechargeType", "gold");
                activity.startActivity(intent);
            }
        }
    }
}
