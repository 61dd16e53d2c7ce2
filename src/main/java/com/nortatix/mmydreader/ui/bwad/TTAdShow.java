/*
 * Fetches ad configuration from the server and drives reward-video, full-screen, feed and banner
 * ads through the BaseSdkAdUtils loaders, handing the result back through small callback
 * interfaces. The static methods serve the reward and full-screen flows. Each calls a video-check
 * endpoint, binds the book or comic context onto the returned BaseAd, and then either shows a
 * RewardVideo warmed earlier under a matching preload key or starts a fresh load. A TTAdShow
 * instance owns one feed or banner slot. Its constructor picks the loader, errors pass through
 * handleAdError (one retry for position 1, otherwise a placeholder), and rendered views are placed
 * by showAd.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BWNApplication;
import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.net.HttpUtils;
import com.nortatix.mmydreader.net.ReaderParams;
import com.nortatix.mmydreader.ui.bwad.csj.GroMoreSdkAd;
import com.nortatix.mmydreader.ui.bwad.csj.RewardVideo;
import com.nortatix.mmydreader.ui.dialog.AdClickDialog;
import com.nortatix.mmydreader.ui.read.manager.ReadSettingManager;
import com.nortatix.mmydreader.ui.read.page.PageStyle;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.LanguageUtil;
import com.nortatix.mmydreader.utils.SystemUtil;
import com.nortatix.mmydreader.utils.UIUtils;

public class TTAdShow {
    /**
     * Codes that handleAdError and isRetryableIntroError compare against. ERROR_CODE_SKIP_FALLBACK
     * makes handleAdError report the error without drawing the placeholder.
     */
    private static final int ERROR_CODE_NO_FILL = 20005;
    private static final int ERROR_CODE_CONFIG_PULL_FAIL = 840040;
    private static final int ERROR_CODE_MEDIATION_SETTING_FAIL = 44406;
    private static final int ERROR_CODE_SKIP_FALLBACK = -100;

    /**
     * Adds four transparent hot spots, one in each corner of the ad layout, each 50dp square. Each
     * one opens AdClickDialog when tapped.
     */
    public static void addAllView(Activity context, FrameLayout showGroLayout) {
        addView(context, showGroLayout, 50, Gravity.TOP, Gravity.LEFT);
        addView(context, showGroLayout, 50, Gravity.TOP, Gravity.RIGHT);
        addView(context, showGroLayout, 50, Gravity.BOTTOM, Gravity.LEFT);
        addView(context, showGroLayout, 50, Gravity.BOTTOM, Gravity.RIGHT);
    }

    private static void addView(Activity context, FrameLayout showGroLayout, int px, int topBottom, int startEnd) {
        //仅VIP模式下添加隐藏点击区域
        if (Constant.USE_VIP()) {
            // The size is given in dp and converted to pixels, so the squares stay the same
            // physical size on every screen density.
            int sizepx = ImageUtil.dp2px(context, px);
            View clickView = new View(context);
            clickView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(sizepx, sizepx);
            // Combining a vertical and a horizontal gravity pins the square to one corner, for
            // example TOP | RIGHT for the upper right.
            rlp.gravity = topBottom | startEnd;
            showGroLayout.addView(clickView, rlp);

            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickDialog.showDialog(context);
                }
            });
        }
    }

    /**
     * Posts the position to the video-check endpoint and passes the parsed BaseAd to rewardAd. The
     * isOk flag reflects only whether the HTTP call succeeded. An empty body still gives isOk true
     * with a null ad, so every caller must also check baseAd for null.
     */
    private static void getReward(Activity context, int position, OnRewardAd rewardAd) {
        final ReaderParams params = new ReaderParams(context);
        params.putExtraParams("position", position);
        HttpUtils.getInstance().sendRequestRequestParams(context,
                "/advert/video-check",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body is passed on as success with a null ad; it is not treated
                        // as a network error.
                        if (!TextUtils.isEmpty(response)) {
                            BaseAd baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                            if (rewardAd != null)
                                rewardAd.result(true, baseAd);
                        } else {
                            if (rewardAd != null)
                                rewardAd.result(true, null);
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        // On a network error the listener gets false with no ad, so callers fall
                        // into their failure branch.
                        if (rewardAd != null)
                            rewardAd.result(false, null);

                    }
                });
    }

    /**
     * Same contract as getReward, but it calls the v2 check endpoint and also sends comic_id, so
     * the server can answer per comic.
     */
    private static void getComicRewardV2(Activity context, int position, long comicId, OnRewardAd rewardAd) {
        final ReaderParams params = new ReaderParams(context);
        params.putExtraParams("position", position);
        params.putExtraParams("comic_id", comicId);
        HttpUtils.getInstance().sendRequestRequestParams(context,
                "/advert/video-check-v2",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            BaseAd baseAd = HttpUtils.getGson().fromJson(response, BaseAd.class);
                            if (rewardAd != null)
                                rewardAd.result(true, baseAd);
                        } else {
                            if (rewardAd != null)
                                rewardAd.result(true, null);
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        if (rewardAd != null)
                            rewardAd.result(false, null);
                    }
                });
    }

    public static void loadRewardAd(Activity context, Bundle bundle, OnRewardVerify onReviewVideo) {
        loadRewardAd(context, bundle, onReviewVideo, null);
    }

    /**
     * Shows a reward video for a book or general position. If ads are disabled, it reports failure
     * with an empty advert id and shows an error toast. Otherwise it first tries to take a
     * preloaded video stored under the key built from the same bundle. Only when none is ready
     * does it fetch a new ad.
     */
    public static void loadRewardAd(Activity context, Bundle bundle, OnRewardVerify onReviewVideo, OnRewardShow onRewardShow) {
        if (!Constant.isHasAd(context)) {
            if (onReviewVideo != null)
                onReviewVideo.onReward(false, "");

            MyToash.ToashError(context, LanguageUtil.getString(context, R.string.app_ad_load_error));
            return;
        }
        // Unlike preloadRewardAd, this reads position with the default of 0, so a missing position
        // is not rejected here.
        int position = bundle.getInt("position");
        long commicId = bundle.getLong("comic_id", 0);
        long bookId = bundle.getLong("book_id", 0L);
        long chapterId = bundle.getLong("chapter_id", 0);
        // The caller's listeners are handed to consumePreloaded, because the preloaded RewardVideo
        // was created with null listeners.
        RewardVideo preloadVideo = RewardVideo.consumePreloaded(context, buildRewardPreloadKeyFromBundle(bundle),
                onReviewVideo, onRewardShow);
        // The book or comic context is bound again on the preloaded ad before showing, so the show
        // is recorded with this call's position and ids and gets a new request id.
        if (preloadVideo != null && preloadVideo.isReadyForShow()) {
            bindRewardProductionContext(preloadVideo.baseAd, position, commicId, bookId, chapterId);
            preloadVideo.showRewardVideoAd();
            return;
        }
        // A preloaded video that exists but is not ready is destroyed before the fresh request, so
        // two players for one slot are never kept alive.
        if (preloadVideo != null) {
            preloadVideo.destroy();
        }
        requestFreshRewardAd(context, position, commicId, bookId, onReviewVideo, onRewardShow);
    }

    /**
     * Warms a reward video in the background so a later loadRewardAd with an equal bundle can show
     * it at once. It returns quietly on a null context or bundle, when ads are off, or when
     * position is missing or negative.
     */
    public static void preloadRewardAd(Activity context, Bundle bundle) {
        if (context == null || bundle == null) return;
        if (!Constant.isHasAd(context)) return;
        int position = bundle.getInt("position", -1);
        if (position < 0) return;
        long commicId = bundle.getLong("comic_id", 0);
        long bookId = bundle.getLong("book_id", 0L);
        long chapterId = bundle.getLong("chapter_id", 0);
        String preloadKey = buildRewardPreloadKeyFromBundle(bundle);
        // Skips the work when a usable preload already exists under this key.
        if (RewardVideo.hasValidPreload(context, preloadKey)) {
            return;
        }
        // markPreloadInFlight returning false means a preload for this key has already been
        // started, so a second network request is not sent.
        if (!RewardVideo.markPreloadInFlight(preloadKey)) {
            return;
        }
        getReward(context, position, new OnRewardAd() {
            @Override
            public void result(boolean isOk, BaseAd baseAd) {
                // Each path that ends without calling preload clears the in-flight mark. Without
                // this, the key would stay blocked and no later preload could start.
                if (!isOk || baseAd == null || TextUtils.isEmpty(baseAd.ad_android_key)) {
                    RewardVideo.clearPreloadInFlight(preloadKey);
                    return;
                }

                // Only ad_type 5 is preloaded. The context is bound before preload, so the stored
                // ad already carries the production context.
                if (baseAd.ad_type == 5) {
                    bindRewardProductionContext(baseAd, position, commicId, bookId, chapterId);
                    // Both listeners are null here; consumePreloaded supplies the real ones when
                    // the video is used.
                    RewardVideo rewardVideo = new RewardVideo(context, baseAd, null, null);
                    rewardVideo.preload(preloadKey);
                } else {
                    // 仅预热 GroMore 奖励视频，其它广告类型回收预热中标记。
                    RewardVideo.clearPreloadInFlight(preloadKey);
                }
            }
        });
    }

    /**
     * Loads a full-screen ad through getReward. Only ad_type 5 produces a loader. No OnRewardShow
     * listener is attached, and no preload cache is used.
     */
    public static void loadScreenAd(Activity context, int position, OnRewardVerify onReviewVideo) {
        if (!Constant.isHasAd(context)) {
            if (onReviewVideo != null) {
                onReviewVideo.onReward(false, "");
            }
            MyToash.ToashError(context, LanguageUtil.getString(context, R.string.app_ad_load_error));
            return;
        }

        getReward(context, position, new OnRewardAd() {
            @Override
            public void result(boolean isOk, BaseAd baseAd) {
                BaseSdkAdUtils baseSdkAdUtils = null;
                // The ad counts as usable only when the request succeeded, a BaseAd was parsed,
                // and it has a non-empty ad_android_key.
                if (isOk && baseAd != null && !TextUtils.isEmpty(baseAd.ad_android_key)) {
                    if (baseAd.ad_type == 5) {
                        baseSdkAdUtils = new GroMoreSdkAd(context, baseAd, onReviewVideo);
                    }
                    // When the type is unsupported and onReviewVideo is null, nothing at all
                    // happens, not even the log line.
                    if (baseSdkAdUtils != null) {
                        baseSdkAdUtils.loadFullScreenAd();
                    } else if (onReviewVideo != null) {
                        // 全屏广告仅支持 GroMore，其它类型直接回调失败。
                        MyToash.Log("GROMORE_SDK", "skip full screen ad by unsupported ad_type: " + baseAd.ad_type + ", advertId=" + baseAd.advert_id);
                        onReviewVideo.onReward(false, baseAd.advert_id);
                    }
                } else {
                    // Failure reports the advert id when an ad was parsed but had no key.
                    // Otherwise it reports "", for example after a network error.
                    if (onReviewVideo != null) {
                        onReviewVideo.onReward(false, baseAd == null ? "" : baseAd.advert_id);
                    }
                }
            }
        });
    }

    public static void loadComicRewardAd(Activity context, Bundle bundle, OnRewardVerify onReviewVideo) {
        loadComicRewardAd(context, bundle, onReviewVideo, null);
    }

    /**
     * Comic version of loadRewardAd. A ready preload gets its context through bindComicContext on
     * the RewardVideo itself, and a fresh load goes to the v2 endpoint with the comic and chapter
     * ids.
     */
    public static void loadComicRewardAd(Activity context, Bundle bundle, OnRewardVerify onReviewVideo, OnRewardShow onRewardShow) {
        if (!Constant.isHasAd(context)) {
            if (onReviewVideo != null)
                onReviewVideo.onReward(false, "");

            MyToash.ToashError(context, LanguageUtil.getString(context, R.string.app_ad_load_error));
            return;
        }
        int position = bundle.getInt("position");
        long commicId = bundle.getLong("comic_id", 0);
        long chapterId = bundle.getLong("chapter_id", 0);
        RewardVideo preloadVideo = RewardVideo.consumePreloaded(context, buildRewardPreloadKeyFromBundle(bundle),
                onReviewVideo, onRewardShow);
        if (preloadVideo != null && preloadVideo.isReadyForShow()) {
            preloadVideo.bindComicContext(position, commicId, chapterId);
            preloadVideo.showRewardVideoAd();
            return;
        }
        if (preloadVideo != null) {
            preloadVideo.destroy();
        }
        requestFreshComicRewardAd(context, position, commicId, chapterId, onReviewVideo, onRewardShow);
    }

    /**
     * Comic preload. It also requires a positive comic_id, because the v2 endpoint is keyed by
     * comic. Unlike the book preload, it does not bind the context before preloading;
     * loadComicRewardAd binds it when the video is shown.
     */
    public static void preloadComicRewardAd(Activity context, Bundle bundle) {
        if (context == null || bundle == null) return;
        if (!Constant.isHasAd(context)) return;
        int position = bundle.getInt("position", -1);
        long commicId = bundle.getLong("comic_id", 0);
        // For example, position 2 with comic_id 0 returns here, and no request is made.
        if (position < 0 || commicId <= 0) return;
        String preloadKey = buildRewardPreloadKeyFromBundle(bundle);
        if (RewardVideo.hasValidPreload(context, preloadKey)) {
            return;
        }
        if (!RewardVideo.markPreloadInFlight(preloadKey)) {
            return;
        }
        getComicRewardV2(context, position, commicId, new OnRewardAd() {
            @Override
            public void result(boolean isOk, BaseAd baseAd) {
                if (!isOk || baseAd == null || TextUtils.isEmpty(baseAd.ad_android_key)) {
                    RewardVideo.clearPreloadInFlight(preloadKey);
                    return;
                }

                if (baseAd.ad_type == 5) {
                    RewardVideo rewardVideo = new RewardVideo(context, baseAd, null, null);
                    rewardVideo.preload(preloadKey);
                } else {
                    // 仅预热 GroMore 奖励视频，其它广告类型回收预热中标记。
                    RewardVideo.clearPreloadInFlight(preloadKey);
                }
            }
        });
    }

    /**
     * Full-screen counterpart of loadComicRewardAd. It queries the v2 endpoint by comicId.
     * chapterId is used only in the log line for an unsupported type.
     */
    public static void loadComicScreenAd(Activity context, int position, long comicId, long chapterId, OnRewardVerify onReviewVideo) {
        if (!Constant.isHasAd(context)) {
            if (onReviewVideo != null) {
                onReviewVideo.onReward(false, "");
            }
            MyToash.ToashError(context, LanguageUtil.getString(context, R.string.app_ad_load_error));
            return;
        }

        getComicRewardV2(context, position, comicId, new OnRewardAd() {
            @Override
            public void result(boolean isOk, BaseAd baseAd) {
                BaseSdkAdUtils baseSdkAdUtils = null;
                if (isOk && baseAd != null && !TextUtils.isEmpty(baseAd.ad_android_key)) {
                    if (baseAd.ad_type == 5) {
                        baseSdkAdUtils = new GroMoreSdkAd(context, baseAd, onReviewVideo);
                    }
                    if (baseSdkAdUtils != null) {
                        baseSdkAdUtils.loadFullScreenAd();
                    } else if (onReviewVideo != null) {
                        // 全屏广告仅支持 GroMore，其它类型直接回调失败。
                        MyToash.Log("GROMORE_SDK", "skip full screen ad by unsupported ad_type: " + baseAd.ad_type + ", advertId=" + baseAd.advert_id + ", chapterId=" + chapterId);
                        onReviewVideo.onReward(false, baseAd.advert_id);
                    }
                } else {
                    if (onReviewVideo != null) {
                        onReviewVideo.onReward(false, baseAd == null ? "" : baseAd.advert_id);
                    }
                }
            }
        });
    }

    /**
     * Binds a comic context by passing bookId 0L, which makes bindRewardProductionContext take its
     * comic branch.
     */
    public static void bindComicRewardContext(BaseAd baseAd, int position, long comicId, long chapterId) {
        bindRewardProductionContext(baseAd, position, comicId, 0L, chapterId);
    }

    /**
     * Writes the position flag and the production context onto the ad. A positive bookId wins over
     * comicId and is stored with chapter 0L. The comic branch keeps chapterId. When neither is
     * positive, only the position flag is set and the request id is reset.
     */
    public static void bindRewardProductionContext(BaseAd baseAd, int position, long comicId, long bookId, long chapterId) {
        if (baseAd == null) return;
        baseAd.setEventPositionFlag(position);
        if (bookId > 0) {
            baseAd.setAd_book_id(bookId);
            baseAd.setProductionContext("book", bookId, 0L);
        } else if (comicId > 0) {
            baseAd.setAd_comic_id(comicId);
            baseAd.setProductionContext("comic", comicId, chapterId);
        }
        // The request id is reset last and on every path, so each bind starts a new event request
        // id, even for a reused preloaded ad.
        baseAd.resetEventRequestId();
    }

    /**
     * The prefix is shared by all preload keys for one position and scene. A null or empty scene
     * gives just "reward_preload_<position>".
     */
    private static String buildRewardPreloadPrefix(int position, String sceneKey) {
        if (sceneKey == null || sceneKey.length() == 0) {
            return "reward_preload_" + position;
        }
        return "reward_preload_" + position + "_" + sceneKey;
    }

    /**
     * Appends each id only when it is positive, in the fixed order book, comic, chapter. For
     * example, position 3, scene "s", bookId 12, comicId 0 and chapterId 7 give
     * "reward_preload_3_s_book_12_chapter_7".
     */
    static String buildRewardPreloadKey(int position, String sceneKey, long comicId, long bookId, long chapterId) {
        StringBuilder keyBuilder = new StringBuilder(buildRewardPreloadPrefix(position, sceneKey));
        if (bookId > 0) {
            keyBuilder.append("_book_").append(bookId);
        }
        if (comicId > 0) {
            keyBuilder.append("_comic_").append(comicId);
        }
        if (chapterId > 0) {
            keyBuilder.append("_chapter_").append(chapterId);
        }
        return keyBuilder.toString();
    }

    /**
     * Missing entries default to -1 for position and 0 for the ids, so the preload and load calls
     * build identical keys from identical bundles.
     */
    static String buildRewardPreloadKeyFromBundle(Bundle bundle) {
        return buildRewardPreloadKey(bundle.getInt("position", -1),
                bundle.getString(REWARD_SCENE_KEY),
                bundle.getLong("comic_id", 0),
                bundle.getLong("book_id", 0L),
                bundle.getLong("chapter_id", 0));
    }

    /**
     * Clears by the prefix without a scene, "reward_preload_<position>". The actual matching is
     * done by RewardVideo.clearPreloadedByPrefix.
     */
    public static void clearPreloadedRewardAd(Activity context, int position) {
        RewardVideo.clearPreloadedByPrefix(context, buildRewardPreloadPrefix(position, null));
    }

    /**
     * A negative position is ignored here, while the two-argument overload has no such guard.
     */
    public static void clearPreloadedRewardAd(Activity context, int position, String sceneKey) {
        if (position < 0) {
            return;
        }
        RewardVideo.clearPreloadedByPrefix(context, buildRewardPreloadPrefix(position, sceneKey));
    }

    /**
     * Fetches and loads a reward video without a preload. The context is bound with chapter 0L, so
     * a book ad carries no chapter. The OnRewardShow listener is passed to the loader before
     * loadRewardVideoAd starts.
     */
    private static void requestFreshRewardAd(Activity context, int position, long commicId, long bookId, OnRewardVerify onReviewVideo, OnRewardShow onRewardShow) {
        getReward(context, position, new OnRewardAd() {
            @Override
            public void result(boolean isOk, BaseAd baseAd) {
                BaseSdkAdUtils baseSdkAdUtils = null;
                if (isOk && baseAd != null && !TextUtils.isEmpty(baseAd.ad_android_key)) {
                    // The context is bound before the loader is created, so GroMoreSdkAd receives
                    // a BaseAd that already carries the position and ids.
                    bindRewardProductionContext(baseAd, position, commicId, bookId, 0L);
                    if (baseAd.ad_type == 5) {
                        baseSdkAdUtils = new GroMoreSdkAd(context, baseAd, onReviewVideo);
                    }
                    // setOnRewardShow must run before loadRewardVideoAd, so the show callback is
                    // in place before the video can appear.
                    if (baseSdkAdUtils != null) {
                        baseSdkAdUtils.setOnRewardShow(onRewardShow);
                        baseSdkAdUtils.loadRewardVideoAd();
                    } else if (onReviewVideo != null) {
                        // 不支持的 ad_type 直接回调失败。
                        MyToash.Log("GROMORE_SDK", "skip reward ad by unsupported ad_type: " + baseAd.ad_type + ", advertId=" + baseAd.advert_id);
                        onReviewVideo.onReward(false, baseAd.advert_id);
                    }
                } else {
                    if (onReviewVideo != null) {
                        onReviewVideo.onReward(false, baseAd == null ? "" : baseAd.advert_id);
                    }
                }
            }
        });
    }

    /**
     * Comic counterpart of requestFreshRewardAd. It uses the v2 endpoint and keeps chapterId in
     * the bound context.
     */
    private static void requestFreshComicRewardAd(Activity context, int position, long comicId, long chapterId, OnRewardVerify onReviewVideo, OnRewardShow onRewardShow) {
        getComicRewardV2(context, position, comicId, new OnRewardAd() {
            @Override
            public void result(boolean isOk, BaseAd baseAd) {
                BaseSdkAdUtils baseSdkAdUtils = null;
                if (isOk && baseAd != null && !TextUtils.isEmpty(baseAd.ad_android_key)) {
                    bindComicRewardContext(baseAd, position, comicId, chapterId);
                    if (baseAd.ad_type == 5) {
                        baseSdkAdUtils = new GroMoreSdkAd(context, baseAd, onReviewVideo);
                    }
                    if (baseSdkAdUtils != null) {
                        baseSdkAdUtils.setOnRewardShow(onRewardShow);
                        baseSdkAdUtils.loadRewardVideoAd();
                    } else if (onReviewVideo != null) {
                        // 不支持的 ad_type 直接回调失败。
                        MyToash.Log("GROMORE_SDK", "skip reward ad by unsupported ad_type: " + baseAd.ad_type + ", advertId=" + baseAd.advert_id + ", chapterId=" + chapterId);
                        onReviewVideo.onReward(false, baseAd.advert_id);
                    }
                } else {
                    if (onReviewVideo != null) {
                        onReviewVideo.onReward(false, baseAd == null ? "" : baseAd.advert_id);
                    }
                }
            }
        });
    }


    /**
     * Final result of a reward or full-screen flow. advertId is "" when no ad was parsed or ads
     * are disabled.
     */
    public interface OnRewardVerify {
        void onReward(boolean isOk, String advertId);
    }
    /**
     * Bundle key for an optional scene string. When present, it becomes part of the preload key
     * and prefix, keeping preloads for different scenes at one position apart.
     */
    public static final String REWARD_SCENE_KEY = "reward_scene_key";

    /**
     * Called with the advert id when a reward video is shown, separate from the verification
     * result.
     */
    public interface OnRewardShow {
        void onRewardShow(String advertId);
    }

    /**
     * Internal result of the video-check requests; see getReward for when isOk is true with a null
     * ad.
     */
    private interface OnRewardAd {
        void result(boolean isOk, BaseAd baseAd);
    }

    private Activity activity;
    private BaseAd baseAd;
    /**
     * The caller's listener. The constructor's own SdkAdLoadResult first routes events through
     * handleAdError and showAd, then forwards them here.
     */
    private SdkAdLoadResult sdkAdLoadResultOut;
    private FrameLayout showAdLayout;
    /**
     * Slot position. 1 selects the retry and plain-layout handling. BaseAd.isBottomBannerPosition
     * chooses banner handling instead of feed handling.
     */
    private int positionFlag;
    /**
     * Stays null unless ad_type is 5, and then every load method does nothing.
     */
    private BaseSdkAdUtils baseSdkAdUtils;
    /**
     * Set before the single retry, so a second failure goes on to the fallback path.
     */
    private boolean introRetryConsumed;

    /**
     * This constructor sets no loader, no listener and no position. loadAd and loadFullScreenAd
     * then do nothing, and positionFlag is 0.
     */
    public TTAdShow(Activity app, FrameLayout showAdLayout, BaseAd baseAd) {
        this.activity = app;
        this.baseAd = baseAd;
        this.showAdLayout = showAdLayout;
    }

    /**
     * Wires an inner listener so that errors reach handleAdError and rendered views reach showAd
     * before the outer listener hears of them. Only ad_type 5 gets a GroMoreSdkAd loader.
     */
    public TTAdShow(final Activity app, BaseAd baseAd, String title, int position, FrameLayout showAdLayout, SdkAdLoadResult sdkAdLoadResultOut) {
        this.activity = app;
        this.positionFlag = position;
        this.showAdLayout = showAdLayout;
        this.baseAd = baseAd;
        this.sdkAdLoadResultOut = sdkAdLoadResultOut;

        SdkAdLoadResult sdkAdLoadResult = new SdkAdLoadResult() {
            @Override
            public void onError(int code, String msg) {
                handleAdError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, int width, int height) {
                showAd(view, width, height);
            }
        };

        // A null baseAd is treated the same as an unsupported type.
        if (baseAd != null && baseAd.ad_type == 5) {
            baseSdkAdUtils = new GroMoreSdkAd(app, baseAd, title, position, showAdLayout, sdkAdLoadResult);
        }

        // The unsupported type is reported during construction with code -1, directly to the outer
        // listener. It bypasses handleAdError, so no placeholder is drawn.
        if (baseSdkAdUtils == null) {
            notifyUnsupportedAdType("load_ad");
        }
    }

    /**
     * A retry needs a live activity; a finishing or destroyed one would make the new load
     * pointless.
     */
    private boolean canRetryIntroAd() {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * True if the message contains any of the listed fragments; a null message is never a match.
     */
    private boolean containsDuplicateRequestHint(String msg) {
        return msg != null && (msg.contains("reason: 112")
                || msg.contains("重复请求")
                || msg.contains("无效缓存")
                || msg.contains("曝光率"));
    }

    /**
     * Non-positive codes, 20001, and the three named constants never retry. Any other positive
     * code retries unless the message holds one of the hints. For example, code 30000 with message
     * "timeout" is retryable, while ERROR_CODE_NO_FILL is not.
     */
    private boolean isRetryableIntroError(int code, String msg) {
        if (code <= 0) {
            return false;
        }
        if (code == 20001
                || code == ERROR_CODE_NO_FILL
                || code == ERROR_CODE_CONFIG_PULL_FAIL
                || code == ERROR_CODE_MEDIATION_SETTING_FAIL) {
            return false;
        }
        return !containsDuplicateRequestHint(msg);
    }

    /**
     * All four conditions must hold, so only position 1 retries, at most once per instance.
     */
    private boolean shouldRetryIntroAd(int code, String msg) {
        return positionFlag == 1
                && !introRetryConsumed
                && canRetryIntroAd()
                && isRetryableIntroError(code, msg);
    }

    /**
     * Builds one message with the scene, type and advert id, using -1 and "" when baseAd is null,
     * and sends it to both the log and the outer listener.
     */
    private void notifyUnsupportedAdType(String scene) {
        String advertId = baseAd == null ? "" : baseAd.advert_id;
        int adType = baseAd == null ? -1 : baseAd.ad_type;
        String errorMsg = "unsupported ad_type for GroMore-only flow: scene=" + scene
                + ", adType=" + adType
                + ", advertId=" + advertId;
        MyToash.Log("GROMORE_SDK", errorMsg);
        if (sdkAdLoadResultOut != null) {
            sdkAdLoadResultOut.onError(-1, errorMsg);
        }
    }

    /**
     * Decides between one retry, the fallback placeholder, and a plain error report. For example,
     * a first error with code 30000 at position 1 triggers a retry, and a second error then goes
     * to loadAdError.
     */
    private void handleAdError(int code, String msg) {
        if (shouldRetryIntroAd(code, msg)) {
            // The flag is set before loadAd, because a synchronous failure inside loadAd would
            // come back here and must not retry again.
            introRetryConsumed = true;
            MyToash.Log("GROMORE_SDK", "retry intro feed once: code=" + code + ", msg=" + msg);
            loadAd();
            return;
        }
        // ERROR_CODE_SKIP_FALLBACK skips loadAdError and its placeholder, but the outer listener
        // is still told.
        if (code != ERROR_CODE_SKIP_FALLBACK) {
            loadAdError(code, msg);
        } else if (sdkAdLoadResultOut != null) {
            sdkAdLoadResultOut.onError(code, msg);
        }
    }

    /**
     * Bottom-banner positions load a banner; all others load a feed ad. Nothing happens without a
     * loader.
     */
    public void loadAd() {
        if (baseSdkAdUtils != null)
            if (!BaseAd.isBottomBannerPosition(positionFlag))
                baseSdkAdUtils.loadInformationFlowAd();
            else baseSdkAdUtils.loadBannerAd();
    }

    public void loadFullScreenAd() {
        if (baseSdkAdUtils != null) {
            baseSdkAdUtils.loadFullScreenAd();
        }
    }

    /**
     * Places a rendered view. Feed slots go through addAdView. Bottom banners replace the layout's
     * children and are pinned full width to the bottom. Both paths notify the outer listener after
     * the view is added.
     */
    public void showAd(View view, int width, int height) {
        if (!BaseAd.isBottomBannerPosition(positionFlag)) {
            addAdView(view, positionFlag);
            if (sdkAdLoadResultOut != null) {
                sdkAdLoadResultOut.onRenderSuccess(view, width, height);
            }
        } else {
            // removeAllViews runs first, so only one banner is ever present in the layout.
            showAdLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            FrameLayout.LayoutParams rlp;
            // The view's own FrameLayout params are reused and overwritten; any other params type
            // is replaced with new ones.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                rlp = (FrameLayout.LayoutParams) layoutParams;
            } else {
                rlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // -1 and -2 are the framework values of MATCH_PARENT and WRAP_CONTENT, and 0x50 is
            // Gravity.BOTTOM.
            rlp.width = -1;
            rlp.height = -2;
            rlp.gravity = 0x50;
            showAdLayout.addView(view, rlp);
            if (sdkAdLoadResultOut != null) {
                sdkAdLoadResultOut.onRenderSuccess(view, width, height);
            }
        }
    }

    /**
     * Shows the fallback state for a failed slot, then reports the error outward. The listener is
     * called at the end even when the layout or activity checks fail and nothing is drawn.
     */
    private void loadAdError(final int code, final String msg) {
        if (showAdLayout != null && activity != null && !activity.isFinishing()) {
            if (!BaseAd.isBottomBannerPosition(positionFlag)) {
                if (showAdLayout.getChildCount() != 0)
                    showAdLayout.removeAllViews();
                // Position 1 is left empty and transparent, with its click listener removed. Other
                // feed slots get a default placeholder image.
                if (positionFlag == 1) {
                    showAdLayout.setPadding(0, 0, 0, 0);
                    showAdLayout.setBackgroundColor(0);
                    showAdLayout.setOnClickListener(null);
                } else {
                    // 8dp of bottom padding, with an image aligned to the end by FIT_END over a
                    // rounded background of radius 8.
                    int py = ImageUtil.dp2px(activity, 8.0F);
                    showAdLayout.setPadding(0, 0, 0, py);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView iv = new ImageView(activity);
                    iv.setScaleType(ImageView.ScaleType.FIT_END);
                    showAdLayout.addView(iv, lp);
                    // The dark image and background apply only in dark mode and when the position
                    // is not -1; position -1 always uses the light one.
                    if (SystemUtil.isAppDarkMode(activity) && positionFlag != -1) {
                        iv.setImageResource(R.mipmap.icon_def_ad_black_bg);
                        showAdLayout.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.black_ad)));
                    } else {
                        iv.setImageResource(R.mipmap.icon_def_ad_white_bg);
                        showAdLayout.setBackground(MyShape.setMyShape(activity, 8, ContextCompat.getColor(activity, R.color.white_ad)));
                    }
                    // A tap on the placeholder only writes the position, code and message to the
                    // log.
                    showAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyToash.Log("HTTP2error", positionFlag + "---" + code + "---" + msg);
                        }
                    });

                }
            } else { //底部广告
                // This check repeats the outer one, so it is always true when reached.
                if (showAdLayout != null && activity != null && !activity.isFinishing()) {
                    int count = showAdLayout.getChildCount();
                    // Keeps the first child and removes the rest. With 3 children, removeViews(1,
                    // 2) leaves only child 0.
                    if (count > 1) {
                        showAdLayout.removeViews(1, count - 1);
                    }
                    showAdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyToash.Log("HTTP2banner_error", BaseAd.getPositionLabel(positionFlag) + "---" + code + "---" + msg);
                        }
                    });
                }

            }
        }
        if (sdkAdLoadResultOut != null) {
            sdkAdLoadResultOut.onError(code, msg);
        }
    }

    /**
     * Replaces the slot contents with the feed view. status only affects the background color of
     * non-position-1 slots: 0 selects gray_bg, and any other value selects the app background.
     */
    public void addAdView(View view, int status) {
        showAdLayout.removeAllViews();
        // Position 1 gets no padding and a white background. The view is passed to
        // UIUtils.removeFromParent before it is added, a step the other branch skips.
        if (positionFlag == 1) {
            showAdLayout.setPadding(0, 0, 0, 0);
            showAdLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            UIUtils.removeFromParent(view);
            showAdLayout.addView(view);
        } else {
            // Other slots get a 2dp inset on every side inside a rounded shape of radius 2.
            int p = ImageUtil.dp2px(activity, 2.0F);
            showAdLayout.setPadding(p, p, p, p);
            showAdLayout.setBackground(MyShape.setMyShape(activity, 2, status == 0 ? ContextCompat.getColor(activity, R.color.gray_bg) : ColorsUtil.getAppBackGroundColor(activity)));
            showAdLayout.addView(view);
        }
    }

    /**
     * Chooses white unless night mode is on or the page style is BG_7, in which case it uses
     * black_bg. It does nothing without an activity.
     */
    private void setLayoutBgColor(FrameLayout layout) {
        if (activity == null) return;
        if (!BWNApplication.applicationContext.isUseNightMode() && ReadSettingManager.getInstance().getPageStyle() != PageStyle.BG_7) {
            layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_bg));
        }
    }

    /**
     * Sends an error message to the error endpoint and discards both the response and any failure.
     */
    public static void sendError(Activity context, String error) {
        final ReaderParams params = new ReaderParams(context);
        params.putExtraParams("msg", error);
        HttpUtils.getInstance().sendRequestRequestParams(context,
                "/advert/error",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {

                    }

                    @Override
                    public void onErrorResponse(String error) {

                    }
                });
    }
}
