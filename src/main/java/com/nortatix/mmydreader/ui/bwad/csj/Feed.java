/*
 * Requests one GroMore-mediated feed ad, renders it as a template (express) view and hands the
 * view to the caller through SdkAdLoadResult. The constructor builds the AdSlot once from the size
 * and position on baseAd, so those must be set before a Feed is created. show() creates the
 * listeners, initializes the SDK through TTAdManagerHolder and then loads. The load callback keeps
 * the first ad and renders it, and the render callback passes the detached view on. Failures go
 * through reportError, which notifies both sdkLoadResult and TTAdShow; a shown ad is reported and
 * handed to AdReadCachePool.
 */
package com.nortatix.mmydreader.ui.bwad.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.nortatix.mmydreader.ui.bwad.AdEventReportHelper;
import com.nortatix.mmydreader.ui.bwad.AdReadCachePool;
import com.nortatix.mmydreader.ui.bwad.BaseAd;
import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.bwad.TTAdManagerHolder;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.UIUtils;

import java.util.List;

public class Feed {
    public Activity activity;
    /*** 当前广告**/
    public BaseAd baseAd;
    public  int positionFlag;
    public String mMediaId;
    public SdkAdLoadResult sdkLoadResult;
    /***穿山甲api统一管理**/
    private TTAdNative adNativeLoader;
    public  AdReadCachePool adReadCachePool;
    /**
     * Set from the first element in onFeedAdLoad and set back to null by the dislike callback; the
     * render and show callbacks read it.
     */
    private TTFeedAd mTTFeedAd;
    /**
     * Built once in the constructor, so later changes to the size on baseAd do not reach this
     * request.
     */
    private final AdSlot adslot;
    public Feed(Activity activity,BaseAd baseAd, String mMediaId, int positionFlag, SdkAdLoadResult sdkLoadResult) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.mMediaId=mMediaId;
        this.sdkLoadResult=sdkLoadResult;
        this.positionFlag=positionFlag;
        // Shared pool that receives each ad once it has been shown, together with its position.
        adReadCachePool = AdReadCachePool.getInstance();
        this.adslot=buildAdSlot();
    }

    public void show() {
      // Must run first: loadFeedAd below passes mFeedAdListener, which would still be null without
      // this call.
      initListeners();
      // Clears the code id captured by an earlier request, so captureShowCodeId in onAdShow
      // records the slot of this ad.
      if(baseAd!=null) baseAd.clearResolvedCodeId();
      MyToash.Log("GROMORE_SDK", "feed request start: " + getRequestInfo());
      TTAdManagerHolder.init(activity, new TTAdManagerHolder.InitCallback() {
                @Override
                public void onSuccess() {
                    // The init callback can arrive after the activity has finished, and
                    // createAdNative needs a live activity.
                    if (!canUseActivity()) {
                        reportError(-1, "activity is invalid");
                        return;
                    }
                    if (TTAdManagerHolder.get() != null) {
                        adNativeLoader = TTAdManagerHolder.get().createAdNative(activity);
                    }
                    if (adNativeLoader == null) {
                        // Calls this callback's own onFail, so the error reaches reportError
                        // prefixed with "feed sdk init fail: ".
                        onFail(-1,"adNativeLoader is null");
                        return;
                    }
                    adNativeLoader.loadFeedAd(adslot,mFeedAdListener);
                }

                @Override
                public void onFail(int code, String msg) {
                    reportError(code, "feed sdk init fail: " + msg);
                }
            });
    }
    private MediationExpressRenderListener mExpressAdInteractionListener;

    private TTAdNative.FeedAdListener mFeedAdListener;

    private void initListeners(){
        mFeedAdListener=new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                MyToash.Log("GROMORE_SDK", "feed load fail: " + getRequestInfo() + ", errCode=" + i + ", errMsg=" + s);
                reportError(i,s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list is only logged; sdkLoadResult gets no callback in that
                // case.
                if (list == null || list.size() <= 0) {
                     MyToash.Log("GROMORE_SDK", "feed load success but list is null: " + getRequestInfo());
                    return;
                }
                MyToash.Log("GROMORE_SDK", "feed load success: " + getRequestInfo());
                // The slot asks for one ad, so only the first element is used.
                mTTFeedAd = list.get(0);
                showFeedAd();
            }
        };
        mExpressAdInteractionListener=new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                MyToash.Log("GROMORE_SDK", "feed express click");
                AdEventReportHelper.report(activity, baseAd, positionFlag, "click");
            }

            @Override
            public void onAdShow() {
                MyToash.Log("GROMORE_SDK", "feed express show");
                // Records the slot id of the mediation ad that was shown on baseAd, reports the
                // show, then passes the ad to the pool.
                captureShowCodeId();
                AdEventReportHelper.report(activity, baseAd, positionFlag, "show");
                adReadCachePool.addDiscardFeedAd(mTTFeedAd, positionFlag);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                 MyToash.Log("GROMORE_SDK", "feed express render fail, errCode: " + i + ", errMsg: " + s);
                 reportError(i, s);
                 // Releases the ad after the error has been reported.
                 destroy();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                MyToash.Log("GROMORE_SDK", "feed express render success");
                // Returns quietly if the ad was already cleared, for example by the dislike
                // callback.
                if (mTTFeedAd == null) return;
                View adView = mTTFeedAd.getAdView();
                if (adView == null || !canUseActivity()) {
                    reportError(-1, "feed ad view is null or activity invalid");
                    return;
                }
                // Detaches the view from any parent so the caller can add it to its own container;
                // width and height are passed as 0.
                UIUtils.removeFromParent(adView);
                sdkLoadResult.onRenderSuccess(adView,0,0);
            }
        };
        mDislikeCallback=new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The view is fetched and removed while the ad still exists; the field is then
                // nulled, so a later onRenderSuccess returns early.
                UIUtils.removeFromParent(mTTFeedAd == null ? null : mTTFeedAd.getAdView());
                if (mTTFeedAd != null) {
                    mTTFeedAd.destroy();
                    mTTFeedAd = null;
                }
                MyToash.Log("GROMORE_SDK", "feed closed by dislike: " + getRequestInfo() + ", reason=" + value + ", enforce=" + enforce);
            }

            @Override
            public void onCancel() {
            }
        };
    }
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private void showFeedAd() {
        if (mTTFeedAd == null) {
            MyToash.Log("GROMORE_SDK", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        MediationNativeManager manager = mTTFeedAd.getMediationManager();
        if (manager == null) {
            reportError(-1, "feed mediation manager is null");
            return;
        }
        // Only template ads are handled; a non-express ad reports an error and nothing is
        // rendered.
        if (!manager.isExpress()) {  //非模版渲染逻辑与模版渲染不一样
           reportError(-1, "feed ad is not express");
        } else {
             MyToash.Log("GROMORE_SDKshowFeeAd", "模板feed流广告");
             /*
              * feed 流广告 模板渲染
              * 逻辑:
              * 1. 设置广告的交互回调,调用 mTTFeedAd.setExpressRenderListener
              * 2. 设置 dislike 回调, 调用 mTTFeedAd.setDislikeCallback
              * 3. 渲染广告 , 调用 mTTFeedAd.render()
              * 4. 监听模板广告渲染结果 , 这里使用 MediationExpressRenderListener 里面会回调渲染成功或失败,接入方关注 onRenderSuccess 和 onRenderFail,
              *    分别代表模板渲染广告成功或失败的回调 , 渲染成功后返回给外部的是 express view , 接入方接到回调后只需将 express view
              *    添加到 container 里面即可
              */
            mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
            mTTFeedAd.setDislikeCallback(activity, mDislikeCallback);
            mTTFeedAd.render();
        }
    }

    /**
     * Logs with the request details, then notifies the caller's result callback and TTAdShow,
     * skipping whichever target is null.
     */
    private void reportError(int errCode, String errMsg) {
        MyToash.Log("GROMORE_SDK", "feed sdk error: " + getRequestInfo() + ", code=" + errCode + ", msg=" + errMsg);
        if (sdkLoadResult != null) {
            sdkLoadResult.onError(errCode, errMsg);
        }
        if (activity != null) {
            TTAdShow.sendError(activity, "feed: " + errMsg);
        }
    }

    /**
     * An explicit ad_height wins; position 1 uses 300dp; otherwise width*31/84 with a 120dp floor.
     * Example: ad_width 1080 gives 33480/84 = 398, and if dp2px yields 360 for 120dp the result is
     * 398.
     */
    private int getRequestHeightPx() {
        if (baseAd == null || activity == null) {
            return 0;
        }
        if(baseAd.ad_height>0) return baseAd.ad_height;
        if (positionFlag == 1) {
            return UIUtils.dp2px(activity, 300);
        }
        return Math.max(baseAd.ad_width * 31 / 84, UIUtils.dp2px(activity, 120));
    }
    /***
     * 自适应高度
     * @return
     */
    private boolean shouldUseExpressAcceptedSize() {
        return positionFlag == 1;
    }
    /**
     * Negative widths are clamped to 0 before the px-to-dp conversion, and the result is at least
     * 1.
     */
    private int getExpressRequestWidthDp() {
        if (baseAd == null || activity == null) {
            return 0;
        }
        return Math.max(1, UIUtils.px2dip(activity, Math.max(baseAd.ad_width, 0)));
    }

    /**
     * 0 for position 1 leaves the height to the SDK; otherwise the pixel height converted to dp,
     * at least 1.
     */
    private int getExpressRequestHeightDp() {
        if (shouldUseExpressAcceptedSize()) {
            return 0;
        }
        if (activity == null) {
            return 0;
        }
        return Math.max(1, UIUtils.px2dip(activity, getRequestHeightPx()));
    }
    /**
     * The non-position-1 path reads baseAd.ad_width directly, so baseAd must be non-null there.
     */
    private AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
            .setCodeId(mMediaId)
            .setMediationAdSlot(new MediationAdSlot.Builder()
                .setExtraObject("show_adn_load_error_detail", true)
                .build())
            .setAdCount(1);
        // Position 1 passes dp sizes through setExpressViewAcceptedSize; other positions pass
        // pixel sizes through setImageAcceptedSize.
        if (shouldUseExpressAcceptedSize()) {
            builder.setExpressViewAcceptedSize(getExpressRequestWidthDp(), getExpressRequestHeightDp());
        } else {
            builder.setImageAcceptedSize(baseAd.ad_width, getRequestHeightPx());
        }

        return builder.build();
    }

    /**
     * Releases the held ad if there is one; onRenderFail also calls this.
     */
    public void destroy(){
        if (mTTFeedAd != null) {
            MyToash.Log("GROMORE_SDK", "mTTFeedAd has destroyed");
            mTTFeedAd.destroy();
        }
    }
    private void captureShowCodeId() {
        // The eCPM info of the ad actually shown supplies the slot id that is stored on baseAd.
        if(mTTFeedAd==null||mTTFeedAd.getMediationManager()==null) return;
        MediationAdEcpmInfo showEcpm = mTTFeedAd.getMediationManager().getShowEcpm();
        if(showEcpm==null) return;
        AdEventReportHelper.captureResolvedCodeId(baseAd, showEcpm.getSlotId());
    }

    private boolean canUseActivity() {
        // True only while the activity exists and is neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
    /**
     * Builds the log text; position 1 includes the requested dp size as well as the pixel width.
     */
    private String getRequestInfo() {
        String position = BaseAd.getPositionLabel(positionFlag);
        String advertId = baseAd == null ? "null" : baseAd.advert_id;
        int adWidth = baseAd == null ? 0 : baseAd.ad_width;
        if (shouldUseExpressAcceptedSize()) {
            return "position=" + position
                + ", advertId=" + advertId
                + ", adKey=" + mMediaId
                + ", sizeDp=" + getExpressRequestWidthDp() + "x" + getExpressRequestHeightDp()
                + ", sizePx=" + adWidth + "x" + (shouldUseExpressAcceptedSize() ? "auto" : String.valueOf(getRequestHeightPx()));
        }
        return "position=" + position
            + ", advertId=" + advertId
            + ", adKey=" + mMediaId
            + ", sizePx=" + adWidth + "x" + getRequestHeightPx()
            + ", sizePx=" + adWidth + "x" + getRequestHeightPx();
    }
}
