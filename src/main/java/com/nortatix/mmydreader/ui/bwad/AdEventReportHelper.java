/*
 * Builds and posts ad analytics events to /advert/event-report. report checks that a BaseAd has
 * production context and, for billable events, a usable code id, then sends one JSON payload.
 * reportSuppressed sends the same field set for an ad that was not shown, with empty code and unit
 * ids, at most once a minute for each distinct key. captureResolvedCodeId stores a filtered code
 * id on the BaseAd, which later billable reports need in order to pass their check. Failures are
 * only logged and success bodies are ignored.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.app.Activity;
import android.text.TextUtils;

import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AdEventReportHelper {

    private static final String TAG = "AD_EVENT_REPORT";
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_SUPPRESSED = "suppressed";
    public static final String EVENT_VIDEO_FINISH = "video_finish";
    public static final String EVENT_REWARD_FINISH = "reward_finish";
    public static final String PRODUCTION_TYPE_BOOK = "book";
    public static final String PRODUCTION_TYPE_COMIC = "comic";
    public static final String USER_BENEFIT_NONE = "none";
    /**
     * Minimum gap between two suppressed reports with the same dedup key; after a send at 0 ms, a
     * repeat at 30,000 ms is dropped and one at 60,000 ms is sent.
     */
    private static final long SUPPRESSED_MIN_REPORT_INTERVAL_MS = 60_000L;
    /**
     * Last send time for each suppressed dedup key; it is read and written only inside the
     * synchronized shouldReportSuppressed.
     */
    private static final Map<String, Long> SUPPRESSED_LAST_REPORT_AT = new HashMap<>();

    private AdEventReportHelper() {
    }

    /**
     * The ad unit id is the trimmed ad_android_key; a null ad or null key gives an empty string,
     * never null.
     */
    static String getAdUnitId(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return safeString(baseAd.ad_android_key).trim();
    }

    /**
     * Returns the ad's resolved code id after the same placeholder filtering used on capture, so
     * an empty result means there is no reportable id.
     */
    static String getReportCodeId(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return normalizeCodeIdForReport(baseAd, baseAd.getResolvedCodeId());
    }

    /**
     * Stores codeId on the ad only when it survives normalization; a placeholder leaves any
     * earlier resolved id unchanged and is only logged.
     */
    public static void captureResolvedCodeId(BaseAd baseAd, String codeId) {
        if (baseAd == null) {
            return;
        }
        String normalizedCodeId = normalizeCodeIdForReport(baseAd, codeId);
        if (!TextUtils.isEmpty(normalizedCodeId)) {
            baseAd.setResolvedCodeId(normalizedCodeId);
        } else {
            MyToash.Log(TAG, "ignore placeholder resolved code_id: adUnitId="
                    + getAdUnitId(baseAd) + ", rawCodeId=" + safeString(codeId).trim());
        }
    }

    /**
     * Treats null, blank, "0" and a value equal to the ad unit id as no id. Example: with
     * ad_android_key "abc", the raw value " abc " trims to "abc" and returns "", while "98765" is
     * returned unchanged.
     */
    private static String normalizeCodeIdForReport(BaseAd baseAd, String codeId) {
        String normalizedCodeId = safeString(codeId).trim();
        if (TextUtils.isEmpty(normalizedCodeId) || "0".equals(normalizedCodeId)) {
            return "";
        }
        String adUnitId = getAdUnitId(baseAd);
        if (!TextUtils.isEmpty(adUnitId) && adUnitId.equals(normalizedCodeId)) {
            return "";
        }
        return normalizedCodeId;
    }

    /**
     * Shortcut for a normal event with benefit type "none" and an empty suppress reason.
     */
    public static void report(Activity activity, BaseAd baseAd, int position, String eventType) {
        report(activity, baseAd, position, eventType, USER_BENEFIT_NONE, "");
    }

    /**
     * Reports an ad that was held back, so there is no BaseAd to read. A null activity, an empty
     * production type or a non-positive production id drops the call silently.
     */
    public static void reportSuppressed(Activity activity, String productionType, long productionId,
            long chapterId, int position, String userBenefitType, String suppressReason) {
        if (activity == null || TextUtils.isEmpty(productionType) || productionId <= 0L) {
            return;
        }
        String safeBenefitType = TextUtils.isEmpty(userBenefitType) ? USER_BENEFIT_NONE : userBenefitType;
        String safeSuppressReason = safeString(suppressReason);
        // Negative chapter ids are clamped to 0 before building the key, so -5 and 0 share one
        // throttle slot; a difference in any other field makes a separate key.
        String dedupKey = productionType + "|" + productionId + "|" + Math.max(0L, chapterId) + "|" + position + "|" + safeBenefitType + "|" + safeSuppressReason;
        if (!shouldReportSuppressed(dedupKey)) {
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("event_type", EVENT_SUPPRESSED);
        params.putExtraParams("production_type", productionType);
        params.putExtraParams("production_id", productionId);
        params.putExtraParams("chapter_id", Math.max(0L, chapterId));
        // Suppressed events carry empty code and unit ids and a new random request id on every
        // call.
        params.putExtraParams("code_id", "");
        params.putExtraParams("ad_unit_id", "");
        params.putExtraParams("request_id", UUID.randomUUID().toString());
        params.putExtraParams("os_type", "android");
        params.putExtraParams("app_version", UserUtils.getAppVersionName(activity));
        params.putExtraParams("ad_unit_type", resolveAdUnitType(position));
        params.putExtraParams("user_benefit_type", safeBenefitType);
        params.putExtraParams("suppress_reason", safeSuppressReason);
        HttpUtils.getInstance().sendRequestRequestParams(activity,
                "/advert/event-report",
                params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    @Override
                    public void onErrorResponse(String ex) {
                        MyToash.Log(TAG, "suppressed report fail: position=" + BaseAd.getPositionLabel(position) + ", ex=" + ex);
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }

    /**
     * Events in this set are skipped when no valid code id exists; "suppressed" and any other
     * event type can be sent without one.
     */
    private static boolean requiresBillableCodeId(String eventType) {
        return EVENT_SHOW.equals(eventType)
                || EVENT_CLICK.equals(eventType)
                || EVENT_VIDEO_FINISH.equals(eventType)
                || EVENT_REWARD_FINISH.equals(eventType);
    }

    /**
     * Maps a position label to the reported unit type. For example, 16 gives "reward_video", 9
     * gives "banner", and 14 or any unlisted value falls through to "feed".
     */
    public static String resolveAdUnitType(int position) {
        switch (position) {
            case 13:
            case 24:
            case 22:
            case 16:
                return "reward_video";
            case 3:
            case 9:
                return "banner";
            default:
                return "feed";
        }
    }

    private static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns true and records the current time when the key is new or its last send was at least
     * a minute ago. It is synchronized so two concurrent callers cannot both pass the same window.
     */
    private static synchronized boolean shouldReportSuppressed(String dedupKey) {
        long now = System.currentTimeMillis();
        Long lastReportAt = SUPPRESSED_LAST_REPORT_AT.get(dedupKey);
        if (lastReportAt != null && now - lastReportAt < SUPPRESSED_MIN_REPORT_INTERVAL_MS) {
            return false;
        }
        SUPPRESSED_LAST_REPORT_AT.put(dedupKey, now);
        return true;
    }

    /**
     * Runs its checks in order: missing arguments return silently, then missing production context
     * is logged and skipped, then a billable event without a usable code id is logged and skipped.
     */
    public static void report(Activity activity, BaseAd baseAd, int position, String eventType,
            String userBenefitType, String suppressReason) {
        if (activity == null || baseAd == null || TextUtils.isEmpty(eventType)) {
            return;
        }
        if (baseAd.getProduction_id() <= 0L || TextUtils.isEmpty(baseAd.getProduction_type())) {
            MyToash.Log(TAG, "skip report by missing production context: position="
                    + BaseAd.getPositionLabel(position) + ", event=" + eventType);
            return;
        }
        if (requiresBillableCodeId(eventType) && TextUtils.isEmpty(getReportCodeId(baseAd))) {
            MyToash.Log(TAG, "skip billable report by invalid code_id: position="
                    + BaseAd.getPositionLabel(position) + ", event=" + eventType
                    + ", adUnitId=" + getAdUnitId(baseAd));
            return;
        }

        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("event_type", eventType);
        params.putExtraParams("production_type", baseAd.getProduction_type());
        params.putExtraParams("production_id", baseAd.getProduction_id());
        // Negative chapter ids from the ad are sent as 0.
        params.putExtraParams("chapter_id", Math.max(0L, baseAd.getProductionChapterId()));
        params.putExtraParams("code_id", getReportCodeId(baseAd));
        params.putExtraParams("ad_unit_id", getAdUnitId(baseAd));
        // The request id comes from the ad through ensureEventRequestId, unlike suppressed
        // reports, which generate a new UUID on each call.
        params.putExtraParams("request_id", baseAd.ensureEventRequestId());
        params.putExtraParams("os_type", "android");
        params.putExtraParams("app_version", UserUtils.getAppVersionName(activity));
        params.putExtraParams("ad_unit_type", resolveAdUnitType(position));
        // A null or empty benefit type is sent as "none", the same as on the suppressed path.
        params.putExtraParams("user_benefit_type", TextUtils.isEmpty(userBenefitType) ? USER_BENEFIT_NONE : userBenefitType);
        params.putExtraParams("suppress_reason", safeString(suppressReason));
        HttpUtils.getInstance().sendRequestRequestParams(activity,
                "/advert/event-report",
                params.generateParamsJson(),
                new HttpUtils.ResponseListener() {
                    // Network failures are only logged, with no retry, and the success body is
                    // ignored.
                    @Override
                    public void onErrorResponse(String ex) {
                        MyToash.Log(TAG, "report fail: event=" + eventType + ", position="
                                + BaseAd.getPositionLabel(position) + ", ex=" + ex);
                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
    }
}
