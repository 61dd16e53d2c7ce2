/*
 * Describes one ad slot and places it: SetAd, reached through the posted setAd, sizes the host
 * FrameLayout from the screen width, the position flag and ad_type. It then hands ad_type 1 to
 * WebAdShow and types from 2 upward to TTAdShow through loadSdkAD, or shows a placeholder when
 * Constant.isHasAd is false. A lazily created AdEventContext carries the per-request event data,
 * and a change of production or chapter clears its request and code ids. A static map shared by
 * all instances throttles intro feed requests: callers check getIntroFeedBlockedForMs before
 * loading and call markIntroFeedRequested when they load.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.ScreenSizeUtils;
import com.nortatix.mmydreader.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class BaseAd {
    /**
     * Position flags read by SetAd and getPositionLabel; SetAd also tests the unnamed values 2, 4
     * and 5 and treats -1 like POSITION_READ_CENTER.
     */
    public static final int POSITION_READ_CENTER = 0;
    public static final int POSITION_INTRO = 1;
    public static final int POSITION_READ_BOTTOM = 3;
    public static final int POSITION_COMIC_BOTTOM = 8;
    public static final int POSITION_COMIC_READ_BOTTOM = 9;
    /**
     * Minimum gap between two intro feed requests with the same key, compared against
     * System.currentTimeMillis() differences.
     */
    public static final long INTRO_FEED_MIN_REQUEST_INTERVAL_MS = 2500L;
    /**
     * Last request time per key from getIntroFeedRequestKey; being static, it is shared by every
     * BaseAd for the life of the process.
     */
    private static final Map<String, Long> INTRO_FEED_LAST_REQUEST_AT = new HashMap<>();
    /**
     * Listener passed on to WebAdShow or TTAdShow; it is only set by the four-argument setAd and
     * is otherwise null.
     */
    private SdkAdLoadResult sdkAdloadResult;
    /**
     * Built on first use by getOrCreateAdEventContext, so the event accessors never read a null
     * context; transient keeps it out of Java serialization.
     */
    private transient AdEventContext adEventContext;

    /**
     * For ad_type 1 the incoming width and height give the aspect ratio, and SetAd then overwrites
     * both with the computed pixel size.
     */
    public int ad_width;
    public int ad_height;
    public String advert_id;
    public int ad_type;
    public String ad_title;
    public String ad_android_key;
    public String ad_image;
    public int ad_url_type;
    public String ad_skip_url;
    public int time;
    private long ad_book_id;
    private long ad_comic_id;
    /**
     * SetAd only separates ad_type 1 from values of AD_TYPE_CHUANSHANJIA and above, so every SDK
     * type constant here takes the same loadSdkAD path, and values below 1 load nothing.
     */
    public static final int AD_TYPE_CHUANSHANJIA = 2;

    public static final int AD_TYPE_BAIDU = 10;
    public static final int AD_TYPE_YOULIANGHUI = 9;
    public static final int AD_TYPE_HUAWEI = 11;
    public static final int AD_TYPE_VIVO = 12;
    public static final int AD_TYPE_XIAOMI = 13;
    public static final int AD_TYPE_OPPO = 14;
    public static final int AD_TYPE_360 = 15;
    public static final int AD_TYPE_KuAiShou = 16;
    public static final int AD_TYPE_CSJ_GROMORE = 5;

    /**
     * Clears only the code id and keeps the event request id, unlike resetEventRequestId.
     */
    public void clearResolvedCodeId() {
        getOrCreateAdEventContext().resolvedCodeId = "";
    }

    /**
     * Unknown flags fall back to a generated label, e.g. 4 gives "position_4".
     */
    public static String getPositionLabel(int positionFlag) {
        switch (positionFlag) {
            case POSITION_READ_CENTER:
                return "novel_read_center_feed";
            case POSITION_INTRO:
                return "intro_feed";
            case POSITION_READ_BOTTOM:
                return "novel_read_bottom_banner";
            case POSITION_COMIC_BOTTOM:
                return "comic_chapter_end_feed";
            case POSITION_COMIC_READ_BOTTOM:
                return "comic_read_bottom_banner";
            default:
                return "position_" + positionFlag;
        }
    }

    public static boolean isBottomBannerPosition(int positionFlag) {
        return positionFlag == POSITION_READ_BOTTOM || positionFlag == POSITION_COMIC_READ_BOTTOM;
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Returns how long the next intro request must wait: a last request 1000 ms ago gives 2500 -
     * 1000 = 1500. It returns 0 for an empty key, an unseen key, or once the interval has passed.
     */
    public static long getIntroFeedBlockedForMs(BaseAd baseAd) {
        String requestKey = getIntroFeedRequestKey(baseAd);
        if (isNullOrEmpty(requestKey)) {
            return 0L;
        }
        Long lastRequestAt = INTRO_FEED_LAST_REQUEST_AT.get(requestKey);
        if (lastRequestAt == null) {
            return 0L;
        }
        long elapsedMs = System.currentTimeMillis() - lastRequestAt;
        if (elapsedMs >= INTRO_FEED_MIN_REQUEST_INTERVAL_MS) {
            return 0L;
        }
        return INTRO_FEED_MIN_REQUEST_INTERVAL_MS - elapsedMs;
    }

    /**
     * Stores the current time for this ad's key; a null baseAd stores nothing.
     */
    public static void markIntroFeedRequested(BaseAd baseAd) {
        String requestKey = getIntroFeedRequestKey(baseAd);
        if (isNullOrEmpty(requestKey)) {
            return;
        }
        INTRO_FEED_LAST_REQUEST_AT.put(requestKey, System.currentTimeMillis());
    }

    /**
     * The position is recorded first, so it is kept even when the check-status return skips
     * display.
     */
    public void SetAd(final Activity activity, final FrameLayout showLayout, final int positionFlag) {
        setEventPositionFlag(positionFlag);
        if (Constant.isCheck_status(activity)) {
            return;
        }
        MyToash.Log("TTAdShow", "" + positionFlag + "  " + toString());

        // Width starts as the full screen width in pixels and is narrowed per position; the height
        // rule depends on the position and ad_type.
        ViewGroup.LayoutParams sd = showLayout.getLayoutParams();
        int adLeftMargin = ImageUtil.dp2px(activity, 20);
        int adRightMargin = ImageUtil.dp2px(activity, 30);
        float AdWidth = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        float AdHeight = 0;
        // Reading-center slots: a 1080 px screen with dp2px(30) = 90 gives width 990 and height
        // 990 / 1.2 = 825.
        if (positionFlag == POSITION_READ_CENTER || positionFlag == -1) {
            AdWidth -= adRightMargin;
            AdHeight = (float) (AdWidth / 1.2);
        } else if (isBottomBannerPosition(positionFlag)) {
            // Bottom banners keep the full screen width.
            AdHeight = Constant.getReadBottomHeight(activity);
        } else {
            if (positionFlag == 2) {
                AdWidth -= adRightMargin;
            } else if (positionFlag == 4) {
                AdWidth -= ImageUtil.dp2px(activity, 110);
            } else {
                AdWidth -= adLeftMargin;
            }
            // Once the intro layout has a measured width, that width replaces the margin-based
            // estimate.
            if (positionFlag == POSITION_INTRO && showLayout.getWidth() > 0) {
                AdWidth = showLayout.getWidth();
            }
            if (this.ad_type == 1) {
                // Web ads keep their declared ratio: a 600x300 ad in a 1020 px slot gets height
                // 300 * 1020 / 600 = 510.
                if (getAd_width() != 0 && getAd_height() != 0) {
                    AdHeight = getAd_height() * AdWidth / getAd_width();
                } else if (positionFlag == 5) {
                    AdHeight = AdWidth * 4 / 7;
                } else {
                    AdHeight = AdWidth / 3;
                }
            } else if (this.ad_type >= BaseAd.AD_TYPE_CHUANSHANJIA) {
                if (positionFlag == 4 || positionFlag == 5) {
                    AdHeight = AdWidth / 3;
                } else if (positionFlag == 8) {
                    AdHeight = (float) (AdWidth / 1.2);
                } else {
                    // Default SDK ratio of 31:84, e.g. 1020 / 84 * 31 ≈ 376.4, which becomes 376
                    // after the int cast.
                    AdHeight = AdWidth / 84 * 31;
                }
            }
        }
        // Web ads get a fixed layout size; SDK ads only get a minimum width and keep the layout's
        // existing height params.
        if (this.ad_type == 1) {
            sd.width = (int) AdWidth;
            sd.height = (int) AdHeight;
            showLayout.setLayoutParams(sd);
        } else {
            showLayout.setMinimumWidth((int) AdWidth);
        }
        if (this.ad_type == 1) {
            setAd_width((int) AdWidth);
            setAd_height((int) AdHeight);
            WebAdShow.webAdShow(activity, showLayout, this, positionFlag, sdkAdloadResult);
        } else if (this.ad_type >= BaseAd.AD_TYPE_CHUANSHANJIA) {
            // Intro SDK ads record the slot width and reset the stored height to 0.
            if (positionFlag == POSITION_INTRO) {
                setAd_width((int) AdWidth);
                setAd_height(0);
            }
            // When ads are off, bottom banners are left untouched and every other position gets
            // the placeholder from addEmpty.
            if (!Constant.isHasAd(activity)) {
                //没有开启广告
                if (!isBottomBannerPosition(positionFlag)) {
                    showLayout.removeAllViews();
                    addEmpty(activity, showLayout);
                }
                return;
            }
            loadSdkAD(activity, showLayout, positionFlag);
        }
    }

    /**
     * Placeholder with the app's ad background and a default icon aligned to the end; dark mode
     * picks the dark icon and desaturates it, and a click only logs.
     */
    private void addEmpty(Activity activity, FrameLayout showLayout) {
        showLayout.setBackgroundColor(ColorsUtil.getAppAdBgColor(activity));
        ImageView icon = new ImageView(activity);
        icon.setScaleType(ImageView.ScaleType.FIT_END);
        if (SystemUtil.isAppDarkMode(activity)) {
            icon.setImageResource(R.mipmap.icon_def_ad_black_bg);
        } else {
            icon.setImageResource(R.mipmap.icon_def_ad_white_bg);
        }
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (SystemUtil.isAppDarkMode(activity)) {
            ImageUtil.setSaturationDrawable(icon);
        }
        showLayout.addView(icon, imageParams);
        showLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToash.Log("loadNativeExp_error", "没有配置广告");
            }
        });
    }

    private AdEventContext getOrCreateAdEventContext() {
        if (adEventContext == null) {
            adEventContext = new AdEventContext();
        }
        return adEventContext;
    }

    /**
     * Creates a random UUID once and returns it until resetEventRequestId or a changed
     * setProductionContext empties it.
     */
    public String ensureEventRequestId() {
        AdEventContext context = getOrCreateAdEventContext();
        if (isNullOrEmpty(context.eventRequestId)) {
            context.eventRequestId = UUID.randomUUID().toString();
        }
        return context.eventRequestId;
    }

    public int getEventPositionFlag() {
        return getOrCreateAdEventContext().eventPositionFlag;
    }

    public void setEventPositionFlag(int positionFlag) {
        getOrCreateAdEventContext().eventPositionFlag = positionFlag;
    }

    public long getProduction_id() {
        return getOrCreateAdEventContext().productionId;
    }

    public String getProduction_type() {
        return getOrCreateAdEventContext().productionType;
    }

    /**
     * The comparison runs before storing, so repeating the same type, id and chapter keeps the
     * current ids; a null type is stored as an empty string.
     */
    public void setProductionContext(String productionType, long productionId, long chapterId) {
        AdEventContext context = getOrCreateAdEventContext();
        boolean changed = !(Objects.equals(context.productionType, productionType)
                && context.productionId == productionId
                && context.chapterId == chapterId);
        context.productionType = productionType == null ? "" : productionType;
        context.productionId = productionId;
        context.chapterId = chapterId;
        // A different production or chapter starts a new request
        if (changed) {
            context.eventRequestId = "";
            context.resolvedCodeId = "";
        }
    }

    public long getProductionChapterId() {
        return getOrCreateAdEventContext().chapterId;
    }

    public int getAd_height() {
        return ad_height;
    }

    public int getAd_width() {
        return ad_width;
    }

    public int getAd_type() {
        return ad_type;
    }

    public long getAd_book_id() {
        return ad_book_id;
    }

    public long getAd_comic_id() {
        return ad_comic_id;
    }

    public String getResolvedCodeId() {
        return getOrCreateAdEventContext().resolvedCodeId;
    }

    public int getTime() {
        return time;
    }

    /**
     * Gives a new TTAdShow this ad's key, position and stored listener; non-banner slots are
     * emptied first, while bottom banners keep their current view during the load.
     */
    public void loadSdkAD(final Activity activity, final FrameLayout showLayout, final int positionFlag) {
        TTAdShow show = new TTAdShow(activity, this, ad_android_key, positionFlag, showLayout, sdkAdloadResult);
        if (!isBottomBannerPosition(positionFlag)) {
            showLayout.removeAllViews();
        }
        show.loadAd();
    }

    /**
     * Empties both ids, so the next ensureEventRequestId makes a new UUID.
     */
    public void resetEventRequestId() {
        AdEventContext context = getOrCreateAdEventContext();
        context.eventRequestId = "";
        context.resolvedCodeId = "";
    }

    /**
     * The listener is stored before posting, so the deferred SetAd passes it on.
     */
    public void setAd(final Activity activity, final FrameLayout showLayout, final int positionFlag, SdkAdLoadResult result) {
        sdkAdloadResult = result;
        setAd(activity, showLayout, positionFlag);
    }

    public void setAd_book_id(long ad_book_id) {
        this.ad_book_id = ad_book_id;
    }

    public void setAd_comic_id(long ad_comic_id) {
        this.ad_comic_id = ad_comic_id;
    }

    public void setAd_height(int ad_height) {
        this.ad_height = ad_height;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_width(int ad_width) {
        this.ad_width = ad_width;
    }

    /**
     * Null is stored as an empty string, so getResolvedCodeId never returns null.
     */
    public void setResolvedCodeId(String resolvedCodeId) {
        getOrCreateAdEventContext().resolvedCodeId = isNullOrEmpty(resolvedCodeId) ? "" : resolvedCodeId;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public BaseAd(String advert_id) {
        this.advert_id = advert_id;
    }

    public BaseAd() {

    }

    /**
     * Defers SetAd with showLayout.post; it runs later on the view's thread, by which time the
     * intro branch may read a non-zero getWidth().
     */
    public void setAd(final Activity activity, final FrameLayout showLayout, final int positionFlag) {
        showLayout.post(new Runnable() {
            @Override
            public void run() {
                SetAd(activity, showLayout, positionFlag);
            }
        });
    }

    /**
     * The key comes from ad_android_key, then advert_id, then a shared fallback, so ads with
     * neither id share one throttle entry; only a null ad gives the empty key that turns
     * throttling off.
     */
    private static String getIntroFeedRequestKey(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        if (!isNullOrEmpty(baseAd.ad_android_key)) {
            return "adKey:" + baseAd.ad_android_key;
        }
        if (!isNullOrEmpty(baseAd.advert_id)) {
            return "advert:" + baseAd.advert_id;
        }
        return "intro_feed";
    }

    @Override
    public String toString() {
        return "BaseAd{" +
                "ad_width=" + ad_width +
                ", ad_height=" + ad_height +
                ", advert_id='" + advert_id + '\'' +
                ", ad_type=" + ad_type +
                ", ad_title='" + ad_title + '\'' +
                ", ad_android_key='" + ad_android_key + '\'' +
                ", ad_image='" + ad_image + '\'' +
                ", ad_url_type=" + ad_url_type +
                ", ad_skip_url='" + ad_skip_url + '\'' +
                ", time=" + time +
                ", production_type='" + getProduction_type() + '\'' +
                ", production_id=" + getProduction_id() +
                ", event_chapter_id=" + getProductionChapterId() +
                ", event_position_flag=" + getEventPositionFlag() +
                ", getAdShowBitmap=" + 125;
    }

    /**
     * Per-instance event data; eventPositionFlag is -1 until setEventPositionFlag runs, and the
     * strings start empty, not null.
     */
    private static final class AdEventContext {
        private long chapterId;
        private long productionId;
        private String productionType = "";
        private String eventRequestId = "";
        private int eventPositionFlag = -1;
        private String resolvedCodeId = "";
    }

}
