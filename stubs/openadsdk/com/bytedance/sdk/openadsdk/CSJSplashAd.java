// Stand-in for the ad SDK's CSJSplashAd: a placeholder view that reports its show and, 3 seconds
// later, closes itself as at the end of the countdown (close type 2).
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final View splashView;
    private final MediationNativeManager manager;
    private SplashAdListener listener;

    CSJSplashAd(AdSlot slot, View splashView) {
        this.splashView = splashView;
        manager = new MediationNativeManager(slot.codeId);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    void startCountdown() {
        TTAdSdk.post(() -> {
            if (listener != null && manager.isReady()) listener.onSplashAdShow(this);
        }, 0);
        TTAdSdk.post(() -> {
            if (listener != null && manager.isReady()) listener.onSplashAdClose(this, 2);
        }, 3000);
    }
}
