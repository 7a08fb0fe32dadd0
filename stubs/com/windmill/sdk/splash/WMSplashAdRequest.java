// Stand-in for the WindMill ad SDK (com.windmill.sdk): a splash ad request.
package com.windmill.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    final String placementId;
    private final Map<String, Object> options;
    boolean disableAutoHideAd;

    /**
     * The userId argument is ignored in this stub and cannot be read back, unlike the WindMill
     * SDK, whose ad request keeps the user id it is given.
     */
    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.options = options;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setDisableAutoHideAd(boolean disable) {
        this.disableAutoHideAd = disable;
    }
}
