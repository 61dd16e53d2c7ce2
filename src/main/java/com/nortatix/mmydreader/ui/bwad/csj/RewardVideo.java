/*
 * Loads rewarded video ads through the ad SDK and either shows them at once or keeps them as
 * preloads in a process-wide cache keyed by caller-chosen strings. An instance runs requestAd,
 * which initialises the SDK, builds an AdSlot and loads. When the video is cached, the load
 * listener either shows it (autoShow) or stores it through cachePreloaded. Static synchronized
 * methods guard two shared maps: PRELOAD_IN_FLIGHT marks keys whose load has started, and
 * PRELOAD_CACHE holds finished preloads; clearExpiredLocked sweeps both. During playback,
 * interaction callbacks set per-instance flags so each analytics event is sent once and
 * onRewardVerify fires at most once per run.
 */
package com.nortatix.mmydreader.ui.bwad.csj;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.bwad.AdEventReportHelper;
import com.nortatix.mmydreader.ui.bwad.BaseAd;
import com.nortatix.mmydreader.ui.bwad.TTAdManagerHolder;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.LanguageUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RewardVideo {



    /**
     * Ad code id handed to setCodeId and quoted in error messages; taken from
     * baseAd.ad_android_key.
     */
    public String mMediaId;
    public Activity activity;
    public String advertId;
    public BaseAd baseAd;
    public TTAdShow.OnRewardVerify onRewardVerify;
    public TTAdShow.OnRewardShow onRewardShow;
    private TTAdNative adNativeLoader;
    private TTRewardVideoAd mTTRewardVideoAd;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    /**
     * True means load with TTAdLoadType.LOAD and show once cached; false means load with PRELOAD
     * and store the result in PRELOAD_CACHE instead.
     */
    private boolean autoShow = true;
    /**
     * Key under which a preload is cached and its in-flight mark cleared; null for direct shows,
     * so finishPreloadRequest ignores it.
     */
    private String preloadCacheKey;
    /**
     * Latch set by notifyReward so the reward callback goes out at most once between resets;
     * rewardGranted keeps the verdict it carried.
     */
    private boolean rewardCallbackSent;
    private boolean rewardGranted;
    private boolean videoCompleted;
    private boolean skippedVideo;
    private boolean videoError;
    /**
     * Records that the ad closed first, so a later onRewardArrived or onSkippedVideo destroys the
     * ad itself.
     */
    private boolean adClosed;
    /**
     * These four flags make show, click, video_finish and reward_finish each reported once per
     * run, even if the SDK repeats a callback.
     */
    private boolean showEventReported;
    private boolean clickEventReported;
    private boolean videoFinishEventReported;
    private boolean rewardFinishEventReported;

    /**
     * Every read and write of both maps happens inside static synchronized methods, so the class
     * lock guards them.
     */
    private static final Map<String, PreloadEntry> PRELOAD_CACHE = new HashMap<>();
    /**
     * Maps a key to the time its load started; entries older than 30 s are swept, so a load whose
     * callback never arrives stops blocking markPreloadInFlight.
     */
    private static final Map<String, Long> PRELOAD_IN_FLIGHT = new HashMap<>();
    /**
     * 10 minutes (600,000 ms), used only when the SDK reports no expiration timestamp.
     */
    private static final long PRELOAD_FALLBACK_TTL_MS = 10 * 60 * 1000L;
    private static final long PRELOAD_IN_FLIGHT_TTL_MS = 30 * 1000L;





    /**
     * baseAd must be non-null because its fields are read directly. Listeners are not built here;
     * requestAd, showRewardVideoAd and consumePreloaded build them.
     */
    public RewardVideo(Activity activity, BaseAd baseAd, TTAdShow.OnRewardVerify onRewardVerify, TTAdShow.OnRewardShow onRewardShow)
    {
        this.activity = activity;
        this.mMediaId = baseAd.ad_android_key;
        this.advertId = baseAd.advert_id;
        this.baseAd = baseAd;
        this.onRewardVerify = onRewardVerify;
        this.onRewardShow=onRewardShow;


    }

    /**
     * The load type follows autoShow, so the same builder serves direct shows and preloads.
     */
    private AdSlot buildAdSlot() {
        return new AdSlot.Builder()
                .setCodeId(this.mMediaId)
                .setOrientation(1)
                .setAdLoadType(autoShow ? TTAdLoadType.LOAD : TTAdLoadType.PRELOAD)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("show_adn_load_error_detail", true)
                        .build())
                .build();
    }

    public void bindComicContext(int mode, long comicId, long chapterId) {
        TTAdShow.bindComicRewardContext(baseAd, mode, comicId, chapterId);
    }

    /**
     * Runs when a preload finishes caching. With no key, no ad or a dead activity, the ad is
     * destroyed instead of cached. In both cases the in-flight mark is cleared, so the key can be
     * requested again.
     */
    private void cacheCurrentRewardVideo() {
        if (preloadCacheKey == null || mTTRewardVideoAd == null || !canUseActivity()) {
            finishPreloadRequest(preloadCacheKey);
            destroy();
            return;
        }

        cachePreloaded(preloadCacheKey, activity, baseAd, mTTRewardVideoAd);
        finishPreloadRequest(preloadCacheKey);
    }

    /**
     * Sweeps stale entries before storing. An older entry under the same key is destroyed only
     * when it holds a different ad object; destroying the same object would kill the ad just
     * stored.
     */
    private static synchronized void cachePreloaded(String cacheKey, Activity activity, BaseAd baseAd, TTRewardVideoAd rewardVideoAd) {
        clearExpiredLocked();
        PreloadEntry oldEntry = PRELOAD_CACHE.put(cacheKey, new PreloadEntry(activity, baseAd, rewardVideoAd, System.currentTimeMillis()));
        if (oldEntry != null && oldEntry.rewardVideoAd != rewardVideoAd) {
            destroyCachedEntry(oldEntry);
        }
    }

    private boolean canUseActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Takes the slot id of the ad that actually showed from the mediation show eCPM, so the show
     * event that follows can carry it.
     */
    private void captureShowCodeId() {
        if (mTTRewardVideoAd == null || mTTRewardVideoAd.getMediationManager() == null) return;
        MediationAdEcpmInfo bestEcpm = mTTRewardVideoAd.getMediationManager().getShowEcpm();
        if (bestEcpm == null) return;
        AdEventReportHelper.captureResolvedCodeId(baseAd, bestEcpm.getSlotId());
    }

    // Caller must hold the class lock.
    private static void clearExpiredLocked() {
        // Stale in-flight marks are dropped, and expired cache entries are destroyed before
        // removal so their SDK resources are released.
        long now = System.currentTimeMillis();
        PRELOAD_IN_FLIGHT.entrySet().removeIf(entry -> now - entry.getValue() > PRELOAD_IN_FLIGHT_TTL_MS);
        PRELOAD_CACHE.entrySet().removeIf(entry -> {
            if (entry.getValue().isExpired(now)) {
                destroyCachedEntry(entry.getValue());
                return true;
            }
            return false;
        });
    }

    public static synchronized void clearPreloadInFlight(String cacheKey) {
        finishPreloadRequest(cacheKey);
    }

    /**
     * A null activity removes the entry for any owner; otherwise only an entry loaded by that same
     * activity instance is removed.
     */
    public static synchronized void clearPreloaded(Activity activity, String cacheKey) {
        clearExpiredLocked();
        PreloadEntry entry = PRELOAD_CACHE.get(cacheKey);
        if (entry != null && (activity == null || entry.activity == activity)) {
            PRELOAD_CACHE.remove(cacheKey);
            destroyCachedEntry(entry);
        }
    }

    /**
     * A null or empty prefix returns after the sweep, since an empty prefix would match every key.
     * In-flight marks go regardless of activity, while cache entries are also filtered by
     * activity. Example: prefix "a:" removes "a:1" and "a:2" but not "b:1".
     */
    public static synchronized void clearPreloadedByPrefix(Activity activity, String cacheKeyPrefix) {
        clearExpiredLocked();
        if (cacheKeyPrefix == null || cacheKeyPrefix.length() == 0) return;

        PRELOAD_IN_FLIGHT.entrySet().removeIf(entry -> entry.getKey().startsWith(cacheKeyPrefix));

        PRELOAD_CACHE.entrySet().removeIf(entry -> {
            if (!entry.getKey().startsWith(cacheKeyPrefix)) return false;
            PreloadEntry value = entry.getValue();
            if (activity != null && value.activity != activity) return false;
            destroyCachedEntry(value);
            return true;
        });
    }

    /**
     * The entry is removed whether usable or not. If it belongs to another activity or is no
     * longer ready, it is destroyed and null returned. Otherwise a fresh instance in show mode
     * wraps the cached ad and the entry's own baseAd, ready for showRewardVideoAd.
     */
    public static synchronized RewardVideo consumePreloaded(Activity activity, String cacheKey, TTAdShow.OnRewardVerify onRewardVerify, TTAdShow.OnRewardShow onRewardShow) {
        clearExpiredLocked();
        PreloadEntry entry = PRELOAD_CACHE.remove(cacheKey);
        if (entry == null) return null;
        if (!entry.isValidFor(activity)) {
            destroyCachedEntry(entry);
            return null;
        }

        RewardVideo rewardVideo = new RewardVideo(activity, entry.baseAd, onRewardVerify, onRewardShow);
        rewardVideo.initListeners();
        rewardVideo.mTTRewardVideoAd = entry.rewardVideoAd;
        // Also clears the resolved code id on baseAd, so the show report captures a new one.
        rewardVideo.resetRewardState();
        rewardVideo.autoShow = true;
        rewardVideo.preloadCacheKey = null;
        return rewardVideo;
    }

    public void destroy() {
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    private static void destroyCachedEntry(PreloadEntry entry) {
        if (entry != null && entry.rewardVideoAd != null && entry.rewardVideoAd.getMediationManager() != null) {
            entry.rewardVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * Null keys are ignored, which lets direct shows pass their null preloadCacheKey through
     * freely.
     */
    private static synchronized void finishPreloadRequest(String cacheKey) {
        if (cacheKey == null) return;
        PRELOAD_IN_FLIGHT.remove(cacheKey);
    }

    /**
     * The in-flight mark is cleared first so the key can be retried. The caller then gets reward
     * false. A toast appears only for direct shows whose activity is alive. Finally the error is
     * reported and the ad released.
     */
    private void handleLoadFailure(String error) {
        finishPreloadRequest(preloadCacheKey);
        notifyReward(false);
        if (shouldNotifyLoadError()) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.app_ad_load_error));
        }
        reportError(error);
        destroy();
    }

    /**
     * As a side effect, an entry that is no longer valid for this activity is evicted and
     * destroyed.
     */
    public static synchronized boolean hasValidPreload(Activity activity, String cacheKey) {
        clearExpiredLocked();
        PreloadEntry entry = PRELOAD_CACHE.get(cacheKey);
        if (entry == null) return false;
        if (!entry.isValidFor(activity)) {
            PRELOAD_CACHE.remove(cacheKey);
            destroyCachedEntry(entry);
            return false;
        }
        return true;
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String msg = "广告加载失败: errCode: " + code + ", errMsg: " + message + "，广告位：" + mMediaId;
                handleLoadFailure(msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only stores the ad; the next step waits for the cached callback below.
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                mTTRewardVideoAd = rewardVideoAd;
                if (autoShow) {
                    showRewardVideoAd();
                } else {
                    cacheCurrentRewardVideo();
                }


            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {



            @Override
            public void onAdShow() {
                if (!showEventReported) {
                    showEventReported = true;
                    captureShowCodeId();
                    AdEventReportHelper.report(activity, baseAd, baseAd == null ? 13 : baseAd.getEventPositionFlag(), "show");
                }
                if (onRewardShow != null) {
                    onRewardShow.onRewardShow(advertId);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (!clickEventReported) {
                    clickEventReported = true;
                    AdEventReportHelper.report(activity, baseAd, baseAd == null ? 13 : baseAd.getEventPositionFlag(), "click");
                }
            }

            @Override
            public void onAdClose() {
                // Set before any branch so reward callbacks that arrive after the close know they
                // must destroy the ad.
                adClosed = true;
                if (rewardGranted || rewardCallbackSent) {
                    destroy();
                    return;
                }
                // Video finished normally: keep the ad until onRewardArrived delivers the result.
                if (shouldWaitRewardResult()) {
                    return;
                }
                // Example: the user closes at 10 s, before completion. videoCompleted is false, so
                // nothing waits, and the close counts as no reward.
                notifyReward(false);
                destroy();
            }

            @Override
            public void onVideoComplete() {
                videoCompleted = true;
                if (!videoFinishEventReported) {
                    videoFinishEventReported = true;
                    AdEventReportHelper.report(activity, baseAd, baseAd == null ? 13 : baseAd.getEventPositionFlag(), "video_finish");
                }
            }

            @Override
            public void onVideoError() {
                videoError = true;
                // Because notifyReward latches, a later onRewardArrived cannot turn this into a
                // granted reward.
                notifyReward(false);
                reportError("reward onVideoError，广告位：" + mMediaId);
                destroy();
            }


            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle rewardBundle) {
                // reward_finish is reported only for a valid reward and only once.
                if (isRewardValid && !rewardFinishEventReported) {
                    rewardFinishEventReported = true;
                    AdEventReportHelper.report(activity, baseAd, baseAd == null ? 13 : baseAd.getEventPositionFlag(), "reward_finish");
                }
                // Ignored if a result already went out, for example false after a skip.
                notifyReward(isRewardValid);
                if (isRewardValid && canUseActivity()) {
                    MyToash.ToashSuccess(activity, "奖励已发放");
                }
                if (adClosed) {
                    destroy();
                }
            }
            @Override
            public void onSkippedVideo() {
                // If the ad is still open, the later onAdClose destroys it, because
                // rewardCallbackSent is now true.
                skippedVideo = true;
                notifyReward(false);
                if (adClosed) {
                    destroy();
                }
            }
        };
    }

    public static synchronized boolean isPreloadInFlight(String cacheKey) {
        clearExpiredLocked();
        return cacheKey != null && PRELOAD_IN_FLIGHT.containsKey(cacheKey);
    }

    /**
     * A timestamp of zero or less means the SDK set no expiry. Example: expiry 1,000 with now
     * 1,000 is unavailable. A live ad also needs a mediation manager that reports ready.
     */
    private static boolean isRewardVideoAvailable(TTRewardVideoAd ad) {
        if (ad == null) return false;
        long expirationTimestamp = ad.getExpirationTimestamp();
        if (expirationTimestamp > 0 && System.currentTimeMillis() >= expirationTimestamp) return false;
        return ad.getMediationManager() != null && ad.getMediationManager().isReady();
    }

    public boolean isReadyForShow() {
        return canUseActivity() && isRewardVideoAvailable(mTTRewardVideoAd);
    }

    /**
     * Returns false and marks nothing when the key is null, already cached or already loading. A
     * true result means this call reserved the key.
     */
    public static synchronized boolean markPreloadInFlight(String cacheKey) {
        clearExpiredLocked();
        if (cacheKey == null || PRELOAD_CACHE.containsKey(cacheKey) || PRELOAD_IN_FLIGHT.containsKey(cacheKey)) {
            return false;
        }
        PRELOAD_IN_FLIGHT.put(cacheKey, System.currentTimeMillis());
        return true;
    }

    /**
     * The first call wins; later calls do nothing until resetRewardState clears the latch.
     */
    private void notifyReward(boolean verify) {
        if (rewardCallbackSent) return;
        rewardCallbackSent = true;
        rewardGranted = verify;
        if (onRewardVerify != null) {
            onRewardVerify.onReward(verify, advertId);
        }
    }

    /**
     * On success the ad lands in PRELOAD_CACHE under cacheKey. On failure the in-flight mark is
     * cleared and onRewardVerify receives false without a toast, since autoShow is false.
     */
    public void preload(String cacheKey)
    {
        resetRewardState();
        autoShow = false;
        preloadCacheKey = cacheKey;
        requestAd();
    }

    private void reportError(String message) {
        if (activity != null) {
            TTAdShow.sendError(activity, message);
        }
    }

    /**
     * Listeners are rebuilt before every load. The activity is checked again in onSuccess because
     * it may have finished by the time the init callback runs.
     */
    private void requestAd() {
        initListeners();

        TTAdManagerHolder.init(activity, new TTAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                if (!canUseActivity()) {
                    onFail(-1, "activity is invalid");
                    return;
                }
                // A missing manager or native loader is routed to onFail, so the caller still gets
                // a reward result.
                adNativeLoader = TTAdManagerHolder.get() == null ? null : TTAdManagerHolder.get().createAdNative(activity);
                if (adNativeLoader == null) {
                    onFail(-1, "adNativeLoader is null");
                    return;
                }
                adNativeLoader.loadRewardVideoAd(buildAdSlot(), mRewardVideoListener);
            }

            @Override
            public void onFail(int code, String msg) {
                handleLoadFailure("视频广告SDK初始化失败: " + code + ", " + msg);
            }
        });

    }

    /**
     * Runs at the start of every show or preload so flags from an earlier run neither suppress
     * events nor block the reward callback.
     */
    private void resetRewardState() {
        rewardCallbackSent = false;
        rewardGranted = false;
        videoCompleted = false;
        skippedVideo = false;
        videoError = false;
        adClosed = false;
        showEventReported = false;
        clickEventReported = false;
        videoFinishEventReported = false;
        rewardFinishEventReported = false;
        if (baseAd != null) {
            baseAd.clearResolvedCodeId();
        }
    }

    public void show() {
        resetRewardState();
        autoShow = true;
        preloadCacheKey = null;
        requestAd();
    }

    private boolean shouldNotifyLoadError() {
        return autoShow && canUseActivity();
    }

    /**
     * Waits only when the video finished with no skip or error and no result has been sent yet.
     */
    private boolean shouldWaitRewardResult() {
        return videoCompleted && !skippedVideo && !videoError && !rewardCallbackSent;
    }

    /**
     * Entry point after consumePreloaded and from the cached callback. If the activity or ad is
     * not usable, the caller gets reward false and the ad is released.
     */
    public void showRewardVideoAd()
    {
        if (mRewardVideoAdInteractionListener == null) {
            initListeners();
        }
        if (canUseActivity() && isRewardVideoAvailable(mTTRewardVideoAd)) {
            mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
            mTTRewardVideoAd.showRewardVideoAd(activity);
        } else {
            notifyReward(false);
            reportError("reward ad is null or activity invalid");
            destroy();
        }
    }


    public static class LocalRewardAd implements Serializable {
        public long comic_id;
        public int skip_time;
        public String title;
        public String name;
        public String vertical_cover;
    }

    /**
     * Ties a cached ad to the activity instance that loaded it and to the time it was stored.
     */
    private static class PreloadEntry {
        private final Activity activity;
        private final BaseAd baseAd;
        private final TTRewardVideoAd rewardVideoAd;
        private final long cacheTimeMs;

        private PreloadEntry(Activity activity, BaseAd baseAd, TTRewardVideoAd rewardVideoAd, long cacheTimeMs) {
            this.activity = activity;
            this.baseAd = baseAd;
            this.rewardVideoAd = rewardVideoAd;
            this.cacheTimeMs = cacheTimeMs;
        }

        /**
         * A dead activity or an unready ad counts as expired at once. Otherwise the SDK expiry
         * applies, or failing that the fallback lifetime. Example: with no SDK expiry, stored at t
         * and checked at t + 600,001 ms, the entry is expired.
         */
        private boolean isExpired(long now) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isRewardVideoAvailable(rewardVideoAd)) return true;
            long expirationTimestamp = rewardVideoAd == null ? 0 : rewardVideoAd.getExpirationTimestamp();
            if (expirationTimestamp > 0) {
                return now >= expirationTimestamp;
            }
            // No expiry from the SDK: fall back to a fixed lifetime.
            return now - cacheTimeMs > PRELOAD_FALLBACK_TTL_MS;
        }

        /**
         * Compares by identity, so a different activity instance, even of the same screen, never
         * receives this ad.
         */
        private boolean isValidFor(Activity activity) {
            return this.activity == activity && isRewardVideoAvailable(rewardVideoAd);
        }
    }


}
