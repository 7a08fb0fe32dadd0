// Stand-in for the WindMill ad SDK (com.windmill.sdk): a splash ad that shows and closes at once.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillAd;

public class WMSplashAd {
    /** The ad built last, so a run can reach its request and listener. */
    public static WMSplashAd last;
    public final WMSplashAdRequest request;
    public final WMSplashAdListener listener;
    private boolean ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
        last = this;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAdAndShow(ViewGroup container) {
        // Nothing is drawn into the container, and the splash closes at once, unlike the SDK.
        WindMillAd.sharedAds().answer(request.placementId, listener::onSplashAdFailToLoad, adInfo -> {
            ready = true;
            listener.onSplashAdSuccessLoad(request.placementId);
            listener.onSplashAdSuccessPresent(adInfo);
            listener.onSplashClosed(adInfo, null);
        });
    }
}
