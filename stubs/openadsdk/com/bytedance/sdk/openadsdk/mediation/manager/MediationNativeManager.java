// Stand-in for the ad SDK's mediation managers (one type serves every ad kind here): the ad is
// express, served by its own code id, and ready until destroyed.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager {
    private final MediationAdEcpmInfo showEcpm;
    private boolean destroyed;

    public MediationNativeManager(String slotId) {
        showEcpm = new MediationAdEcpmInfo(slotId);
    }

    public boolean isExpress() {
        return true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
