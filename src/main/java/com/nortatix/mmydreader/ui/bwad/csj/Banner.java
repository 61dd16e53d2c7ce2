/*
 * Loads one express banner from the ad SDK for a slot id and hands its view to the caller's
 * SdkAdLoadResult. loadBannerAd builds the listeners, initializes the SDK through
 * TTAdManagerHolder and requests a banner. The load listener keeps the first ad and calls
 * showBannerAd, which binds the interaction and dislike callbacks, updates this position's entry
 * in the shared AdReadCachePool and passes the view on. Every failure path goes through
 * reportError, while show and click events go to AdEventReportHelper. mBannerAd holds the current
 * ad; a dislike clears it and destroy uses it.
 */
package com.nortatix.mmydreader.ui.bwad.csj;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.nortatix.mmydreader.ui.bwad.AdEventReportHelper;
import com.nortatix.mmydreader.ui.bwad.AdReadCachePool;
import com.nortatix.mmydreader.ui.bwad.BaseAd;
import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.bwad.TTAdManagerHolder;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.UIUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Banner {
    /**
     * Shared by all instances, so each Banner gets a distinct number starting at 1. The number is
     * used only to tell instances apart in logs.
     */
    private static final AtomicInteger NEXT_LOADER_SEQ = new AtomicInteger(1);
    public Activity activity;
    public BaseAd baseAd;
    public String mMediaId; //广告位id
    public SdkAdLoadResult sdkLoadResult;
    public int positionFlag;   //banner ，开屏，插屏等广告
    public FrameLayout mBannerContainer;  //广告的容器
    public AdReadCachePool adReadCachePool;
    private TTAdNative adNativeLoader;
    /**
     * Built once in the constructor, so every request from this instance reuses the same slot id
     * and size.
     */
    private final AdSlot adslot;
    private final int loaderSeq;
    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private TTNativeExpressAd mBannerAd;


    public Banner(Activity activity,
                  BaseAd baseAd,
                  String mMediaId,
                  int positionFlag,
                  FrameLayout mBannerContainer,
                  SdkAdLoadResult sdkLoadResult) {

        this.activity = activity;
        this.baseAd = baseAd;
        this.mMediaId = mMediaId;
        this.sdkLoadResult = sdkLoadResult;
        this.positionFlag = positionFlag;
        this.mBannerContainer = mBannerContainer;
        this.adReadCachePool = AdReadCachePool.getInstance();
        this.loaderSeq = NEXT_LOADER_SEQ.getAndIncrement();

        // The SDK takes the express size in dp. Negative pixel sizes become 0 before conversion,
        // and any dp result below 1 is raised to 1.
        int expressWidthDp = Math.max(1, UIUtils.px2dip(activity, Math.max(baseAd.ad_width, 0)));
        int expressHeightDp = Math.max(1, UIUtils.px2dip(activity, Math.max(baseAd.ad_height, 0)));

        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setExtraObject("show_adn_load_error_detail", true) // 开启展示详细填充错误原因开关
                .build();

        // One ad per request, which is why the load callback only reads the first list item.
        this.adslot = new AdSlot.Builder()
                .setCodeId(this.mMediaId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidthDp, expressHeightDp)
                .setMediationAdSlot(mediationAdSlot)
                .build();
    }


    //初始化banner时广告监听
    private void initListeners() {
        // Rebuilt before each request because loadBannerExpressAd receives this listener directly.
        // The interaction and dislike listeners are bound later, in showBannerAd.
        mBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            //广告请求失败
            public void onError(int i, String s) {
                MyToash.Log("GROMORE_SDK", "banner load fail: " + getBannerLifecycleInfo() + ", errCode: " + i + ", errMsg: " + s);
                reportError(i, s);
            }

            @Override
            //广告加载成功
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null list is only logged, not reported, so sdkLoadResult hears
                // neither success nor error.
                if (list != null && list.size() > 0) {
                    mBannerAd = list.get(0);
                    MyToash.Log("GROMORE_SDK", "banner load success: " + getBannerLifecycleInfo() + ", listSize=" + list.size());
                    showBannerAd();
                } else {
                    MyToash.Log("GROMORE_SDK", "banner load success, but list is null: " + getRequestInfo() + ", loaderSeq=" + loaderSeq);
                }
            }
        };

        //广告交互回调
        mBannerInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            //广告点击回调
            public void onAdClicked(View view, int i) {
                MyToash.Log("GROMORE_SDK", "banner clicked: " + getBannerLifecycleInfo() + getViewInfo(view));
                AdEventReportHelper.report(activity, baseAd, positionFlag, "click");
            }

            @Override
            //广告展示回调
            public void onAdShow(View view, int i) {
                MyToash.Log("GROMORE_SDK", "banner showed: " + getBannerLifecycleInfo() + getViewInfo(view));
                // The slot id that actually served the impression is captured before the show
                // event is reported.
                captureShowCodeId();
                AdEventReportHelper.report(activity, baseAd, positionFlag, "show");

            }

            @Override
            //广告渲染失败
            public void onRenderFail(View view, String s, int i) {
                MyToash.Log("GROMORE_SDK", "banner render failed: " + getBannerLifecycleInfo() + getViewInfo(view));
                // Render failures take the same reportError path as load failures, so the caller's
                // onError fires for both.
                reportError(i, s);
            }

            @Override
            //渲染成功回调
            public void onRenderSuccess(View view, float v, float v1) {
                MyToash.Log("GROMORE_SDK", "banner render success: " + getBannerLifecycleInfo()
                        + getViewInfo(view) + ", width=" + v + ", height=" + v1);
            }
        };

        //dislike回调
        mDislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike closes the banner. The container is emptied, the pool is told to
                // destroy and remove its reference, and mBannerAd is nulled so a later destroy()
                // skips the SDK call.
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                }
                MyToash.Log("GROMORE_SDK", "banner closed: position=" + BaseAd.getPositionLabel(positionFlag)
                        + ", advertId=" + (baseAd == null ? "null" : baseAd.advert_id) + getBannerInstanceInfo());
                adReadCachePool.destroyAndRemoveBannerReference(mBannerAd, positionFlag, "dislike_close");

                mBannerAd = null;
                MyToash.Log("GROMORE_SDK", "banner closed");
            }

            //取消按钮回调
            @Override
            public void onCancel() {
            }

            //dislike弹窗展示回调
            @Override
            public void onShow() {
            }

        };
    }

    /**
     * Shared failure path. It logs the position, advert id and instance info, notifies
     * sdkLoadResult if one is set, then passes a summary to TTAdShow.sendError when an activity is
     * present.
     */
    private void reportError(int code, String msg) {
        String positionLabel = BaseAd.getPositionLabel(positionFlag);
        String advertId = baseAd == null ? "null" : baseAd.advert_id;
        MyToash.Log("GROMORE_SDK", "banner sdk error: position=" + positionLabel
                + ", advertId=" + advertId + getBannerInstanceInfo() + ", code=" + code + ", msg=" + msg);
        // Code 41044 gets an extra log line with the destroy_called_twice hint; otherwise it is
        // reported like any other code.
        if (code == 41044) {
            MyToash.Log("GROMORE_SDK", "banner sdk error 41044: position=" + positionLabel
                    + ", advertId=" + advertId + getBannerInstanceInfo() + ", hint=destroy_called_twice");
        }
        if (sdkLoadResult != null) sdkLoadResult.onError(code, msg);
        if (activity != null) {
            TTAdShow.sendError(activity, "banner: code=" + code + ", msg=" + msg);
        }
    }

    private boolean canUseActivity() {
        // True only while the activity exists and is neither finishing nor destroyed. showBannerAd
        // checks this before attaching the view.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private void captureShowCodeId() {
        // Returns quietly when there is no ad, no mediation manager or no show eCPM info, leaving
        // the resolved code id unchanged.
        if (mBannerAd == null || mBannerAd.getMediationManager() == null) return;
        MediationAdEcpmInfo showEcpm = mBannerAd.getMediationManager().getShowEcpm();
        if (showEcpm == null) return;
        AdEventReportHelper.captureResolvedCodeId(baseAd, showEcpm.getSlotId());
    }

    private String getBannerInstanceInfo() {
        return ", loaderSeq=" + loaderSeq + ", adHash=" + getAdHash();
    }

    private String getAdHash() {
        // Identity hashes tell ad objects apart in logs whatever their hashCode does. The value is
        // "null" before a load and after a dislike.
        return mBannerAd == null ? "null" : String.valueOf(System.identityHashCode(mBannerAd));
    }

    private String getBannerLifecycleInfo() {
        return getRequestInfo() + getBannerInstanceInfo();
    }

    private String getRequestInfo() {
        String positionLabel = BaseAd.getPositionLabel(positionFlag);
        String advertId = baseAd == null ? "null" : baseAd.advert_id;
        int sizeWidth = baseAd == null ? 0 : baseAd.ad_width;
        int sizeHeight = baseAd == null ? 0 : baseAd.ad_height;
        return "position=" + positionLabel
                + ", advertId=" + advertId
                + ", adKey=" + mMediaId
                + ", sizePx=" + sizeWidth + "x" + sizeHeight;
    }

    private String getViewInfo(View view) {
        return ", viewHash=" + (view == null ? "null" : System.identityHashCode(view));
    }

    //广告销毁
    public void destroy() {
        // Does nothing before a successful load or after a dislike close, since both leave
        // mBannerAd null.
        if (mBannerAd != null) {
            MyToash.Log("GROMORE_SDK", "banner destroy: " + getBannerLifecycleInfo());
            mBannerAd.destroy();
        }
    }

    /**
     * banner广告加载及回调
     */
    public void loadBannerAd() {
        // Listeners are rebuilt on every call, even when the early return below follows. Any code
        // id resolved by an earlier show is cleared so it does not carry over to this request.
        initListeners(); //初始化监听
        if (baseAd != null) baseAd.clearResolvedCodeId();

        // A null or empty slot id fails at once with code -1, without touching the SDK.
        if (mMediaId == null || mMediaId.length() == 0) {
            reportError(-1, "banner adKey is empty");
            return;
        }
        MyToash.Log("GROMORE_SDK", "banner request start: " + getRequestInfo());
        TTAdManagerHolder.init(activity, new TTAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                // If the manager is null, adNativeLoader keeps its earlier value, so the check
                // below fails only when no loader was ever created.
                if (TTAdManagerHolder.get() != null) {
                    adNativeLoader = TTAdManagerHolder.get().createAdNative(activity);
                }
                if(adNativeLoader == null){
                    // This calls the callback's own onFail, which routes into reportError.
                    onFail(-1,"adNativeLoader is null");
                    return;
                }
                //请求广告，调用CSj广告
                adNativeLoader.loadBannerExpressAd(adslot, mBannerListener);
            }

            @Override
            public void onFail(int code, String msg) {
                reportError(code, "banner sdk init fail: " + msg);
            }
        });
    }

    //展示广告
    public void show() {
        // Showing is the same as loading; the view is attached from the load callback, not here.
        loadBannerAd();
    }


    //把广告展示到view里
    public void showBannerAd() {
        // Listeners are bound before the view is fetched, so show, click, render and dislike
        // events from this ad reach this instance.
        if (mBannerAd != null) {
            //给广告绑定监听
            mBannerAd.setExpressInteractionListener(mBannerInteractionListener);
            mBannerAd.setDislikeCallback(activity, mDislikeCallback);
            mBannerAd.uploadDislikeEvent("mediation_dislike_event");
            //把广告添加到view里
            View adView = mBannerAd.getExpressAdView();
            if (adView != null && mBannerContainer != null && canUseActivity()) {
                MyToash.Log("GROMORE_SDK", "banner attach view: " + getBannerLifecycleInfo()
                        + getViewInfo(adView) + ", containerHash=" + System.identityHashCode(mBannerContainer));
                // The order matters. The pool's banner for this position is destroyed first, then
                // the new view goes to sdkLoadResult, and only then is this ad added to the pool
                // under the same position.
                adReadCachePool.destroyBanner(positionFlag, "replace_before_render");
                sdkLoadResult.onRenderSuccess(adView, 0, 0);
                adReadCachePool.addDiscardBannerAd(mBannerAd, positionFlag); //加到弃置的池子
            } else {
                // Also taken when the activity is finishing or destroyed, so a late load on a
                // closed screen is reported as an error instead of attaching a view.
                reportError(-1, "banner view is null or activity invalid");
            }
        } else {
            // Reached only when called without a loaded ad; nothing is reported to the caller.
            MyToash.Log("GROMORE_SDK", "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }


}
