// Stand-in for the ad SDK's TTRewardVideoAd: showing it plays no video; it reports show, then after
// a second video end and a granted reward, then close (or, once a test says so, a skip and close, no reward).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    /** Whether the next videos are watched to the end and earn their reward; a test's own call may say they are skipped. */
    private static volatile boolean watchedToEnd = true;
    private final MediationNativeManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        manager = new MediationNativeManager(slot.codeId);
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    /** 0: no expiry set. */
    public long getExpirationTimestamp() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public static void setWatchedToEnd(boolean watched) {
        watchedToEnd = watched;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        TTAdSdk.post(l::onAdShow, 0);
        if (!watchedToEnd) {
            TTAdSdk.post(l::onSkippedVideo, 500);
            TTAdSdk.post(l::onAdClose, 600);
            return;
        }
        TTAdSdk.post(() -> {
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "", 0, "");
            l.onRewardArrived(true, 0, new Bundle());
        }, 1000);
        TTAdSdk.post(l::onAdClose, 1500);
    }
}
