/*
 * Loads a CSJ splash ad through the ad SDK, puts its rendered view into a container and reports
 * the outcome to a SdkAdLoadResult. The constructor builds an AdSlot sized to the screen.
 * loadAndShowSplashAd creates both listeners, initializes the SDK through TTAdManagerHolder, then
 * creates a TTAdNative and starts the load. When rendering succeeds, the ad is stored, the
 * interaction listener is attached and the view is placed in the container. Closing the ad reports
 * completion through onRenderSuccess. Load, render and init failures all go through reportError.
 */
package com.nortatix.mmydreader.ui.bwad.csj;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.nortatix.mmydreader.ui.bwad.AdReadCachePool;
import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.bwad.TTAdManagerHolder;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.ui.utils.MyToash;
import com.nortatix.mmydreader.utils.UIUtils;

public class Spalash {
    public Activity activity;
    private final AdSlot adslot;
    public String mMediaId;
    public SdkAdLoadResult sdkLoadResult;
    public FrameLayout mSplashContainer;
    public AdReadCachePool adReadCachePool;

    private CSJSplashAd mCsjSplashAd;

    private TTAdNative adNativeLoader;

    public Spalash(Activity activity, String mMediaId, FrameLayout mSplashContainer, SdkAdLoadResult sdkLoadResult) {
        this.activity = activity;
        this.mMediaId = mMediaId;
        this.sdkLoadResult = sdkLoadResult;
        this.mSplashContainer = mSplashContainer;

        adReadCachePool = AdReadCachePool.getInstance();
        // The requested image size is the full screen in pixels, so the SDK renders for this
        // activity's display.
        adslot = new AdSlot.Builder()
                .setCodeId(this.mMediaId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), UIUtils.getScreenHeightInPx(activity))
                .build();

    }


    /**
     * Guards against adding the ad view to an activity that is finishing or already destroyed.
     */
    private boolean canUseActivity() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                String msg = "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg();
                MyToash.Log("GROMORE_SDK", msg);
                reportError(error.getCode(), msg);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                MyToash.Log("GROMORE_SDK", "splash render success");
                mCsjSplashAd = ad;
                // The interaction listener is created in initListeners before the load starts, so
                // it is set by the time rendering succeeds.
                ad.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = ad.getSplashView();
                if (splashView != null && mSplashContainer != null && canUseActivity()) {
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // the splash view is still attached elsewhere, so it is detached first.
                    UIUtils.removeFromParent(splashView);
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);
                } else {
                    // A null view, a missing container and an unusable activity all report the
                    // same code, -1.
                    reportError(-1, "splash view is null or activity invalid");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                String msg = "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg();
                MyToash.Log("GROMORE_SDK", msg);
                reportError(error.getCode(), msg);
            }

            public void onSplashLoadSuccess() {
                MyToash.Log("GROMORE_SDK", "splash load success");
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                MyToash.Log("GROMORE_SDK", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                MyToash.Log("GROMORE_SDK", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                if (closeType == 1) {
                    MyToash.Log("GROMORE_SDK", "开屏广告点击跳过");
                } else if (closeType == 2) {
                    MyToash.Log("GROMORE_SDK", "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    MyToash.Log("GROMORE_SDK", "点击跳转");
                }
                // Every close type, including types other than 1 to 3, reports completion as
                // onRenderSuccess with a null argument and zero sizes.
                sdkLoadResult.onRenderSuccess(null, 0, 0);
            }
        };
    }


    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    /**
     * Each target is null-checked on its own, so the result callback still fires without an
     * activity, and the other way round. The message sent through TTAdShow gets a "splash: "
     * prefix.
     */
    private void reportError(int code, String msg) {
        if (sdkLoadResult != null) {
            sdkLoadResult.onError(code, msg);
        }
        if (activity != null) {
            TTAdShow.sendError(activity, "splash: " + msg);
        }
    }

    /**
     * Does nothing unless an ad has rendered, because mCsjSplashAd is only set in
     * onSplashRenderSuccess.
     */
    protected void destroy2() {
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            MyToash.Log("GROMORE_SDK", "Splash has been destroyed!");
            mCsjSplashAd.getMediationManager().destroy(); //调用destroy()方法
        }
    }

    public void loadAndShowSplashAd() {
        // Must run before the load, because loadSplashAd receives mCSJSplashAdListener, which
        // stays null until this call.
        initListeners();
        TTAdManagerHolder.init(activity, new TTAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                if (TTAdManagerHolder.get() != null) {
                    adNativeLoader = TTAdManagerHolder.get().createAdNative(activity);
                }
                // If TTAdManagerHolder.get() returns null, the loader is never created and the
                // failure path reports code -1.
                if (adNativeLoader == null) {
                    onFail(-1, "adNativeLoader is null");
                    return;
                }
                adNativeLoader.loadSplashAd(adslot, mCSJSplashAdListener, 3500); //此处3500为超时时间
            }

            @Override
            public void onFail(int code, String message) {
                reportError(code, "splash sdk init fail: " + message);
            }
        });
    }

    public void show() {
        loadAndShowSplashAd();
    }
}
