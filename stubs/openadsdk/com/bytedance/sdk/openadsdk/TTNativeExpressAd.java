// Stand-in for the ad SDK's TTNativeExpressAd (banner): its view is a placeholder; once a listener is
// set it reports render success, and onAdShow when the view gets on screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final AdSlot slot;
    private final View adView;
    private final MediationNativeManager manager;

    TTNativeExpressAd(AdSlot slot, View adView) {
        this.slot = slot;
        this.adView = adView;
        manager = new MediationNativeManager(slot.codeId);
    }

    public void destroy() {
        manager.destroy();
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    /**
     * Never reports onAdClicked or onRenderFail, which the SDK can.
     */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        TTAdSdk.whenShown(adView, () -> {
            if (manager.isReady()) listener.onAdShow(adView, 0);
        });
        TTAdSdk.post(() -> {
            if (manager.isReady()) listener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight);
        }, 0);
    }

    /**
     * No dislike menu opens here, unlike the SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Sends nothing here; the SDK reports the event.
     */
    public void uploadDislikeEvent(String event) {
    }

    public View getExpressAdView() {
        return adView;
    }
}
