/*
 * Forwards its placement arguments to the BaseSdkAdUtils constructor, which calls init; init and
 * each load method here have empty bodies, so none of them touches the layout or the result
 * callback.
 */
package com.nortatix.mmydreader.ui.bwad;

import android.app.Activity;
import android.widget.FrameLayout;

public class GdtSdkAd extends BaseSdkAdUtils{
    public GdtSdkAd(Activity activity, BaseAd baseAd, String adKey, int positionFlag, FrameLayout layout, SdkAdLoadResult resultLisener) {
        super(activity, baseAd, adKey, positionFlag, layout, resultLisener);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadSplashAd() {

    }

    @Override
    public void loadBannerAd() {

    }

    @Override
    public void loadInformationFlowAd() {

    }



    @Override
    public void loadRewardVideoAd() {

    }

    @Override
    public void loadFullScreenAd() {

    }
}
