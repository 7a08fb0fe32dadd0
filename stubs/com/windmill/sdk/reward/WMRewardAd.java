// Stand-in for the WindMill ad SDK (com.windmill.sdk): a reward ad that plays through at once.
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WindMillAd;

import java.util.Map;

public class WMRewardAd {
    /** The ad built last, so a run can reach its listener. */
    public static WMRewardAd last;
    private final WMRewardAdRequest request;
    public WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
        last = this;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindMillAd.sharedAds().answer(request.placementId, listener::onVideoAdLoadError,
                adInfo -> listener.onVideoAdLoadSuccess(request.placementId));
    }

    public void show(Activity activity, Map<String, Object> options) {
        // No video plays: start, reward (always granted), end and close fire at once, unlike the
        // SDK.
        WindMillAd.sharedAds().answer(request.placementId, listener::onVideoAdPlayError, adInfo -> {
            listener.onVideoAdPlayStart(adInfo);
            listener.onVideoRewarded(adInfo, new WMRewardInfo(true));
            listener.onVideoAdPlayEnd(adInfo);
            listener.onVideoAdClosed(adInfo);
        });
    }
}
