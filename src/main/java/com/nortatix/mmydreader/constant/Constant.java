/*
 * Static switches read on demand from the cached settings JSON. setting parses that JSON again
 * only when the stored string differs from the last one parsed, so repeated checks cost a
 * preference read and a string compare. A missing or empty cache, or a reply without
 * system_setting, gives a SystemSetting whose ints are all 0, so every boolean check returns
 * false. An ad placement needs both ad_status 1 and its own flag set to 1.
 */
package com.nortatix.mmydreader.constant;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.model.AppUpdate;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.utils.ShareUitls;

/**
 * App-wide settings. The server's switches come from the start-up settings reply that UpdateApp
 * caches under "Update"; the server address is the "base_url" system property or, without it, the
 * base_url string.
 */
public class Constant {
    /** Ids from here up are books imported from the device. */
    public static final long LOCAL_BOOKID = 1_000_000_000L;
    public static boolean USER_IS_VIP;
    /**
     * Refreshed only when setting re-parses the cache, so it reads false until one of the switch
     * methods has run.
     */
    public static boolean USE_AUDIO_AI;
    /** The reader's scroll mode is loading the next chapter. */
    public static boolean LordNext;
    /**
     * Last JSON parsed; it is null at start, so the first call always parses.
     */
    private static String settingJson;
    private static AppUpdate.SystemSetting setting;

    public static String getBaseUrl() {
        // An unset or empty base_url property falls back to the bundled string.
        String url = System.getProperty("base_url");
        return TextUtils.isEmpty(url) ? BWNApplication.applicationContext.getString(R.string.base_url) : url;
    }

    /** Accepting the consent dialog clears IsShowAccessPermission. */
    public static boolean isAgreeUser(Context context) {
        // The preference defaults to true, so a fresh install counts as not agreed.
        return !ShareUitls.getBoolean(context, "IsShowAccessPermission", true);
    }

    private static AppUpdate.SystemSetting setting(Context context) {
        // A null context, as the no-argument switches pass, falls back to the application context.
        String json = ShareUitls.getString(context == null ? BWNApplication.applicationContext : context, "Update", "");
        if (!json.equals(settingJson)) {
            AppUpdate update = TextUtils.isEmpty(json) ? null : HttpUtils.getGson().fromJson(json, AppUpdate.class);
            setting = update == null || update.system_setting == null ? new AppUpdate.SystemSetting() : update.system_setting;
            settingJson = json;
            USE_AUDIO_AI = setting.audio_ai_switch == 1;
        }
        return setting;
    }

    public static boolean isCheck_status(Context context) {
        // Any non-zero check_status counts as on, while the other switches need exactly 1.
        return setting(context).check_status != 0;
    }

    public static boolean isHasAd(Context context) {
        return setting(context).ad_status == 1;
    }

    public static boolean getUSE_AD_HOME(Context context) {
        // Read from its own preference, not from the settings reply.
        return ShareUitls.getBoolean(context, "USE_AD_HOME", false);
    }

    public static boolean USE_VIP() {
        return setting(null).vip_switch == 1;
    }

    public static boolean USE_Recharge() {
        return setting(null).recharge_switch == 1;
    }

    public static boolean USE_WithDraw() {
        return setting(null).withdraw_switch == 1;
    }

    public static boolean USE_QIMAO() {
        return setting(null).qimao_switch == 1;
    }

    public static int getRewardSwitch(Context context) {
        return setting(context).reward_switch;
    }

    public static int getMonthlyTicket(Context context) {
        return setting(context).monthly_ticket_switch;
    }

    public static boolean getIsReadCenterAd(Context context) {
        // Example: ad_status 1 with read_center_ad 1 gives true, but read_center_ad 1 with
        // ad_status 0 gives false.
        return isHasAd(context) && setting(context).read_center_ad == 1;
    }

    public static boolean getIsReadBottomAd(Context context) {
        return isHasAd(context) && setting(context).read_bottom_ad == 1;
    }

    public static boolean getIsReadBottomAd_COMIC(Context context) {
        return isHasAd(context) && setting(context).comic_read_bottom_ad == 1;
    }

    public static boolean getIsComicReadBottomBannerAd(Context context) {
        return isHasAd(context) && setting(context).comic_read_bottom_banner_ad == 1;
    }

    public static boolean getIsUseVideoAd(Context context) {
        return isHasAd(context) && setting(context).video_ad_switch == 1;
    }

    public static boolean isUseWeChat(Context context) {
        return setting(context).wechat_switch == 1;
    }

    public static boolean isUseQQ(Context context) {
        return setting(context).qq_switch == 1;
    }

    /** Height in px of the ad strip under the reading page. */
    public static int getReadBottomHeight(Context context) {
        // 60 dp converted to pixels for the screen's density.
        return ImageUtil.dp2px(context, 60);
    }

    /** Height in px of the status bar, which covers the notch. */
    public static int GETNotchHeight(Activity activity) {
        // The platform dimen is looked up by name; the result is 0 when the system has none.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
