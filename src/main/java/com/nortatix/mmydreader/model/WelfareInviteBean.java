/*
 * Holds invite page data. This covers rule and announcement text lists, a pair of banner titles, a
 * cash figure and a friends count kept as strings, an invite flow, an invite code entry and a
 * reward pack. Unlike the UserLevel beans it is not Serializable. Its four nested classes are
 * inner, not static. Each of their instances therefore holds a reference to a WelfareInviteBean
 * and, in Java, can only be created from an existing outer object, as in outer.new InviteCode().
 * PackList is shared: RewardPack.pack_list and InviteProcess.flow_list both hold lists of it.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class WelfareInviteBean {
    /**
     * The only public field and the only one with no getter or setter, so callers read and assign
     * it directly.
     */
    public ShareBean invite_info;
    private List<String> activity_rules;
    private List<String> announce;
    private BannerTitle banner_title;
    /**
     * Both this and friends_num are Strings, not numbers, and are kept exactly as set. Any
     * arithmetic or numeric formatting needs parsing by the caller.
     */
    private String cash_remain;
    private String friends_num;
    private InviteProcess invite_flow;
    private InviteCode my_invite_code;
    private RewardPack reward_pack;

    /**
     * Returns the stored list itself, so a caller that changes it changes this object; null until
     * set.
     */
    public List<String> getActivity_rules() {
        return activity_rules;
    }

    public void setActivity_rules(List<String> activity_rules) {
        this.activity_rules = activity_rules;
    }

    public List<String> getAnnounce() {
        return announce;
    }

    public BannerTitle getBanner_title() {
        return banner_title;
    }

    public String getCash_remain() {
        return cash_remain;
    }

    public String getFriends_num() {
        return friends_num;
    }

    public InviteProcess getInvite_flow() {
        return invite_flow;
    }

    public InviteCode getMy_invite_code() {
        return my_invite_code;
    }

    public RewardPack getReward_pack() {
        return reward_pack;
    }

    public void setAnnounce(List<String> announce) {
        this.announce = announce;
    }

    public void setBanner_title(BannerTitle banner_title) {
        this.banner_title = banner_title;
    }

    public void setCash_remain(String cash_remain) {
        this.cash_remain = cash_remain;
    }

    public void setFriends_num(String friends_num) {
        this.friends_num = friends_num;
    }

    public void setInvite_flow(InviteProcess invite_flow) {
        this.invite_flow = invite_flow;
    }

    public void setMy_invite_code(InviteCode my_invite_code) {
        this.my_invite_code = my_invite_code;
    }

    public void setReward_pack(RewardPack reward_pack) {
        this.reward_pack = reward_pack;
    }


    /**
     * Being an inner class, each InviteCode holds a reference to its enclosing WelfareInviteBean
     * and keeps that object reachable while it lives.
     */
    public class InviteCode {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class RewardPack {
        private String desc;
        /**
         * Its elements share the PackList type with InviteProcess.flow_list, so changing
         * PackList's fields affects both lists.
         */
        private List<PackList> pack_list;
        private String title;

        public String getDesc() {
            return desc;
        }

        public List<PackList> getPack_list() {
            return pack_list;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPack_list(List<PackList> pack_list) {
            this.pack_list = pack_list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One element type serves two lists. Every field is a String, and fields that are never set
     * stay null.
     */
    public class PackList {

        private String desc;
        private String icon;
        private String reminder_info;
        private String sub_title;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getReminder_info() {
            return reminder_info;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setReminder_info(String reminder_info) {
            this.reminder_info = reminder_info;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class InviteProcess {
        /**
         * Holds PackList entries, the same type as RewardPack.pack_list, rather than a type of its
         * own.
         */
        private List<PackList> flow_list;
        private String my_code;
        private String special_explain;

        public List<PackList> getFlow_list() {
            return flow_list;
        }

        public String getMy_code() {
            return my_code;
        }

        public String getSpecial_explain() {
            return special_explain;
        }

        public void setFlow_list(List<PackList> flow_list) {
            this.flow_list = flow_list;
        }

        public void setMy_code(String my_code) {
            this.my_code = my_code;
        }

        public void setSpecial_explain(String special_explain) {
            this.special_explain = special_explain;
        }
    }

    /**
     * An inner class like the others, so creating one needs an enclosing WelfareInviteBean; it
     * holds two titles as plain strings.
     */
    public class BannerTitle {
        private String first_title;
        private String second_title;

        public String getFirst_title() {
            return first_title;
        }

        public String getSecond_title() {
            return second_title;
        }

        public void setFirst_title(String first_title) {
            this.first_title = first_title;
        }

        public void setSecond_title(String second_title) {
            this.second_title = second_title;
        }
    }
}
