// Stand-in for the ad SDK's TTFeedAd: an express feed ad whose view is a placeholder; render()
// reports success, and onAdShow follows when the view gets on screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {
    private final AdSlot slot;
    private final View adView;
    private final MediationNativeManager manager;
    private MediationExpressRenderListener listener;

    TTFeedAd(AdSlot slot, View adView) {
        this.slot = slot;
        this.adView = adView;
        manager = new MediationNativeManager(slot.codeId);
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        manager.destroy();
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    /**
     * No dislike menu opens here, unlike the SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Never reports onRenderFail or onAdClick, which the SDK can.
     */
    public void render() {
        MediationExpressRenderListener l = listener;
        TTAdSdk.post(() -> {
            if (l == null || !manager.isReady()) return;
            TTAdSdk.whenShown(adView, () -> {
                if (manager.isReady()) l.onAdShow();
            });
            l.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight, true);
        }, 0);
    }
}
