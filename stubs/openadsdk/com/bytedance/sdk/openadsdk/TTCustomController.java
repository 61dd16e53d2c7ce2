// Stand-in for the ad SDK's TTCustomController (privacy switches given by the app).
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public abstract class TTCustomController {
    public Map<String, Object> userPrivacyConfig() {
        return null;
    }
}
