// Stand-in for the WindMill ad SDK (com.windmill.sdk): no network and no ad screens.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.windmill.sdk.models.AdInfo;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Keeps its flags and the app id it was started with. Ads load only once it is started; a loaded
 * ad plays through at once, its callbacks on the main thread.
 */
public class WindMillAd {
    private static final WindMillAd shared = new WindMillAd();
    public boolean adult;
    public boolean personalizedAdvertisingOn;
    public boolean debugEnable;
    public Context context;
    public String appId;
    /** The eCPM that loaded ads report, as a decimal string; only a test's own call changes it. */
    public String eCPM = "0";

    public static WindMillAd sharedAds() {
        return shared;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public void setDebugEnable(boolean debug) {
        this.debugEnable = debug;
    }

    public void startWithAppId(Context context, String appId) {
        Log.d("WindMillStub", "started with " + appId);
        this.context = context;
        this.appId = appId;
    }

    /** Answers an ad's load on the main thread: failed while the SDK is not started, else loaded. */
    public void answer(String placementId, BiConsumer<WindMillError, String> failed, Consumer<AdInfo> loaded) {
        // Only startWithAppId decides success here, and the eCPM is always the stored eCPM value;
        // the WindMill SDK loads over the network and can fail for other reasons.
        boolean started = appId != null;
        AdInfo adInfo = new AdInfo(placementId, eCPM);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                loaded.accept(adInfo);
            } else {
                failed.accept(new WindMillError(1, "SDK not started: call startWithAppId first"), placementId);
            }
        });
    }
}
