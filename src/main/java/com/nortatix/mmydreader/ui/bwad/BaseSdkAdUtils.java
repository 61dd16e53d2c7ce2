/*
 * Abstract base for per-network SDK ad loaders. The constructors store the activity and key plus
 * whichever placement, listener or reward callback an ad form needs. A subclass's load methods
 * then read these public fields. Fields a constructor does not take stay null, zero or false, so
 * each load method can only rely on the ones set by the constructor used.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class BaseSdkAdUtils {
    public Activity activity;
    public String adKey;
    public BaseAd baseAd;
    public String advertId;
    public FrameLayout showAdLayout;
    public SdkAdLoadResult sdkAdLordResult;
    public TTAdShow.OnRewardVerify onRewardVerify;
    public TTAdShow.OnRewardShow onRewardShow;
    public boolean isRewardVerify;
    public int positionFlag;
    public int AdOutTime = 5000;
    public AdReadCachePool adReadCachePool;

    /**
     * Every constructor ends by calling init, which runs before the subclass's field initializers
     * and constructor body, so a subclass init cannot rely on them.
     */
    public BaseSdkAdUtils(Activity activity, BaseAd baseAd, String adKey, int positionFlag, FrameLayout showAdLayout, SdkAdLoadResult sdkAdLordResult) {
        this.activity = activity;
        this.baseAd = baseAd;
        this.adKey = adKey;
        this.positionFlag = positionFlag;
        this.sdkAdLordResult = sdkAdLordResult;
        this.showAdLayout = showAdLayout;
        init();
    }

    public BaseSdkAdUtils(Activity activity, String adKey, FrameLayout layout, SdkAdLoadResult resultLisener) {
        this.activity = activity;
        this.adKey = adKey;
        sdkAdLordResult = resultLisener;
        showAdLayout = layout;
        init();
    }

    /**
     * @param advertId 广告ID
     */
    public BaseSdkAdUtils(Activity activity, String keyId, String advertId, TTAdShow.OnRewardVerify verifyResult) {
        this.activity = activity;
        this.adKey = keyId;
        onRewardVerify = verifyResult;
        this.advertId = advertId;
        init();
    }

    public BaseSdkAdUtils(Activity activity, String keyId) {
        this.activity = activity;
        this.adKey = keyId;
        init();
    }

    public BaseSdkAdUtils(Activity activity, BaseAd baseAd, TTAdShow.OnRewardVerify verifyResult) {
        this.activity = activity;
        this.baseAd = baseAd;
        onRewardVerify = verifyResult;
        init();
    }

    public void setOnRewardShow(TTAdShow.OnRewardShow onRewardShow) {
        this.onRewardShow = onRewardShow;
    }

    public abstract void init();

    /**
     * 加载开屏广告
     */
    public abstract void loadSplashAd();

    /**
     * 加载banner（横幅）广告
     */
    public abstract void loadBannerAd();

    /**
     * 加载信息流广告
     */
    public abstract void loadInformationFlowAd();

    /**
     * 加载激励广告
     */
    public abstract void loadRewardVideoAd();

    //加载全屏广告
    public abstract void loadFullScreenAd();
}
