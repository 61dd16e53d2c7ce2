/*
 * Routes each ad kind requested through BaseSdkAdUtils to a GroMore helper: splash, feed, reward
 * video and banner each build their own object and call show(), while init and full-screen loading
 * do nothing. Before a feed or banner is created, the size on baseAd is set from the screen width
 * and the position flag. This order matters for feeds because Feed builds its ad slot from that
 * size in its constructor.
 */
package com.nortatix.mmydreader.ui.bwad.csj;

import android.app.Activity;
import android.widget.FrameLayout;

import com.nortatix.mmydreader.constant.Constant;
import com.nortatix.mmydreader.ui.bwad.BaseAd;
import com.nortatix.mmydreader.ui.bwad.BaseSdkAdUtils;
import com.nortatix.mmydreader.ui.bwad.SdkAdLoadResult;
import com.nortatix.mmydreader.ui.bwad.TTAdShow;
import com.nortatix.mmydreader.utils.UIUtils;

/***
 *
 * 穿山甲聚合广告SDK
 */

public class GroMoreSdkAd extends BaseSdkAdUtils {
    public static final String TAG="GROMORE_SDK";

    public GroMoreSdkAd(Activity activity, BaseAd baseAd, String adKey, int positionFlag, FrameLayout showAdLayout , SdkAdLoadResult sdkAdLordResult){
        super(activity,baseAd,adKey,positionFlag,showAdLayout,sdkAdLordResult);
    }
    public GroMoreSdkAd(Activity activity, BaseAd baseAd, TTAdShow.OnRewardVerify onRewardVerify){
        super(activity,baseAd,onRewardVerify);
    }
    public GroMoreSdkAd(Activity activity, String advertId, String BaseAd ,TTAdShow.OnRewardVerify onRewardVerify){
        super(activity,advertId,BaseAd,onRewardVerify);
    }
    public GroMoreSdkAd(Activity activity, String adKey, FrameLayout showAdLayout ,SdkAdLoadResult sdkAdLordResult){
        super(activity,adKey,showAdLayout,sdkAdLordResult);
    }


    @Override
    public void init() {

    }

    @Override
    public void loadSplashAd() {
        new Spalash(activity,adKey,showAdLayout,sdkAdLordResult).show();
    }

    @Override
    public void loadInformationFlowAd() {

        // Position 1 keeps a width already set, else uses screen width minus 4dp, and height 0 so
        // Feed asks for an automatic height; a 1080px screen at density 3 gives 1068px.
        switch (positionFlag){
            case 1:
                if(baseAd.ad_width<=0)  baseAd.setAd_width(UIUtils.getScreenWidthInPx(activity)-UIUtils.dp2px(activity,4));
                baseAd.setAd_height(0);
                break;
            case 8:
                int ad_width= UIUtils.getScreenWidthInPx(activity);
                baseAd.setAd_width(ad_width);
                // Height is the width divided by 1.2 and truncated: 1080px wide gives 900px.
                baseAd.setAd_height((int)(float)(ad_width/1.2));
                break;
            default:
                baseAd.setAd_width(UIUtils.getScreenWidthInPx(activity));
                // Height 0 makes Feed derive the height from the width ratio with its 120dp floor.
                baseAd.setAd_height(UIUtils.dp2px(activity,0));
                break;
        }
        new Feed(activity,baseAd,adKey,positionFlag, sdkAdLordResult).show();
    }

    @Override
    public void loadFullScreenAd() {

    }

    @Override
    public void loadRewardVideoAd() {
        new RewardVideo(activity,baseAd,onRewardVerify,onRewardShow).show();
    }

    @Override
    public void loadBannerAd() {
        int width=UIUtils.getScreenWidthInPx(activity);
        int height;
        // Position 9 banners get a fixed 75dp height; all others use the reading-bottom height
        // from Constant.
        if(positionFlag==9){
            height=UIUtils.dp2px(activity,75);
        }else{
            height=Constant.getReadBottomHeight(activity);
        }
        baseAd.setAd_width(width);
        baseAd.setAd_height(height);
        new Banner(activity,baseAd,adKey,positionFlag,showAdLayout,sdkAdLordResult).show();
    }




}
