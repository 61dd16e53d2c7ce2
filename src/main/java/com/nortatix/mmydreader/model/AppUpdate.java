/*
 * Gson-mapped shape of the start-up settings reply, which Constant reads back from the cached
 * JSON. The switches are plain ints, and a field the JSON leaves out stays 0, which Constant reads
 * as off.
 */
package com.nortatix.mmydreader.model;

/**
 * The start-up settings reply: the server switches, the launch page and the newest version. It is
 * cached as JSON under "Update".
 */
public class AppUpdate {
    public SystemSetting system_setting;
    public PublicIntent start_page;
    public VersionUpdate version_update;

    public static class SystemSetting {
        public int check_status;
        public int ad_status;
        public int vip_switch;
        public int recharge_switch;
        public int withdraw_switch;
        public int qimao_switch;
        public int reward_switch;
        public int monthly_ticket_switch;
        public int read_center_ad;
        public int read_bottom_ad;
        public int comic_read_bottom_ad;
        public int comic_read_bottom_banner_ad;
        public int video_ad_switch;
        public int audio_ai_switch;
        public int wechat_switch;
        public int qq_switch;

        public int getCheck_status() {
            return check_status;
        }
    }

    /**
     * The newest version's code, name, message, url and force flag, as the reply sends them.
     */
    public static class VersionUpdate {
        public int version_code;
        public String version_name;
        public String msg;
        public String url;
        public int force;
    }
}
