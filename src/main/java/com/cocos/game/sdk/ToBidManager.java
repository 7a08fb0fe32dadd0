/*
 * Connects the Cocos game to the WindMill ad SDK. It starts the SDK, loads and shows a splash or
 * rewarded video ad on the activity's UI thread, and reports each ad's outcome to the server
 * through HttpManager as an EventBean. toCheckAdLoad is the entry point for ad requests. Each
 * request makes its own EventBean, which that ad's listener callbacks fill in before the upload.
 * Rewarded-ad outcomes are also passed back to the game's JavaScript through callbackCocos.
 */
package com.cocos.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cocos.game.http.EventBean;
import com.cocos.game.http.HttpManager;
import com.cocos.game.utils.UIUtils;
import com.cocos.game.view.ViewLoading;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.kh.tgds.R;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

public class ToBidManager {
    private static final String TAG = "xyc";
    private WMSplashAd splashAd;
    /**
     * Static and replaced on every startRewardAd call. The load-success callback shows whatever
     * instance this field holds at that moment.
     */
    private static WMRewardAd rewardVideoAd;
    private static final String PLACEMENT_ID = "YOUR_REWARD_PLACEMENT_ID";
    private static final String splash_placementId = "YOUR_SPLASH_PLACEMENT_ID";
    private WMInterstitialAd windInterstitialAd;
    private static final String inter_placementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    /**
     * The private constructor leaves getInstance as the only way to get an instance.
     */
    private ToBidManager() {
    }

    /**
     * Uses the holder idiom: the JVM builds the single instance once, when ToBidManagerHolder is
     * first loaded, which happens on the first call here.
     */
    public static ToBidManager getInstance() {
        return ToBidManagerHolder.instance;
    }

    public static class ToBidManagerHolder {
        public static final ToBidManager instance = new ToBidManager();
    }

    /**
     * Sets the flags on the shared SDK object first and then starts it with the app id.
     */
    public void init(Context context) {
        WindMillAd sharedAds = WindMillAd.sharedAds();
        sharedAds.setAdult(true); //告诉广告商运营的内容是否包括成人内容
        sharedAds.setPersonalizedAdvertisingOn(true);
        sharedAds.setDebugEnable(false);
        WindMillAd.sharedAds().startWithAppId(context, "YOUR_APP_ID");
    }

    /**
     * idValue 1 picks the splash ad and any other value picks the rewarded ad. Only the rewarded
     * path uses idStr, as the id passed back to the game. Both branches post to the UI thread, so
     * this can be called from other threads.
     */
    public void toCheckAdLoad(String idStr, Activity activity, int idValue) {
        if (idValue == 1) {
            activity.runOnUiThread(() -> {
                startSplashAd(activity);
            });
        } else {
            activity.runOnUiThread(() -> {
                startRewardAd(idStr, activity);
            });
        }
    }

    /**
     * Shows message in a custom toast layout, through its tvText view instead of the default toast
     * view.
     */
    public void showToast(String message, Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView textView = view.findViewById(R.id.tvText);
        textView.setText(message);
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.show();
    }

    /**
     * Shows a loading overlay, then builds a fresh request and ad. The listener is attached before
     * loadAd so that no callback is missed. The single eventBean collects state across this ad's
     * callbacks.
     */
    private void startRewardAd(String idStr, Activity activity) {
        ViewLoading.show(activity, "广告加载中");
        WMRewardAdRequest request = new WMRewardAdRequest(PLACEMENT_ID, null, null);
        rewardVideoAd = new WMRewardAd(activity, request);
        EventBean eventBean = new EventBean();
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            // Set when the SDK reports that the reward was granted for this ad.
            boolean isReward = false;
            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                Log.d(TAG, "onVideoAdLoadError:msg= " + error.getMessage());
                Log.d(TAG, "onVideoAdLoadError:code= " + error.getErrorCode());
                ViewLoading.dismiss(activity);
                callbackCocos(idStr);
                eventBean.seteCpm(0f);
                eventBean.setSlotId(placementId);
                eventBean.setAdLoadState(2);
                eventBean.setCode(error.getErrorCode());
                eventBean.setErrorMsg(error.getMessage());
                eventBean.setAdTypeValue(1);
                eventBean.setAdTypeName("激励视频");
                uploadEvent(eventBean);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                String ecpm = adInfo.geteCPM();
                Log.d(TAG, "onVideoAdPlayStart: adInfo=" + adInfo.toString());
                // Posted to the UI thread so the toast works whichever thread delivers this
                // callback.
                activity.runOnUiThread(() -> {
                    Toast.makeText(activity, "ecpm=" + ecpm, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                // Only notifies the game; a play error uploads no event.
                Log.d(TAG, "onVideoAdPlayError: ");
                callbackCocos(idStr);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                Log.d(TAG, "onVideoAdLoadSuccess: ");
                // The overlay is removed before the ad is shown straight away.
                ViewLoading.dismiss(activity);
                rewardVideoAd.show(activity, null);
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                // The click flag stays on the shared bean and is uploaded with the close event.
                eventBean.setClick(true);
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
                if (rewardInfo.isReward()){
                    isReward = true;
                }
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d(TAG, "onVideoAdClosed: adInfo=" + adInfo.toString());
                // Notifies the game first, then uploads a success event with the network, slot and
                // parsed eCPM from adInfo.
                ViewLoading.dismiss(activity);
                callbackCocos(idStr);
                // This expects eCPM as a decimal string, e.g. "12.5" becomes 12.5f. A null or
                // non-numeric value is recorded as 0.
                eventBean.seteCpm(parseEcpm(adInfo.geteCPM()));
                eventBean.setAdChannelId(adInfo.getNetworkPlacementId());
                eventBean.setSlotId(adInfo.getPlacementId());
                eventBean.setAdChannelName(adInfo.getNetworkName());
                eventBean.setAdLoadState(1);//载入成功
                eventBean.setAdTypeName("激励视频");
                eventBean.setAdTypeValue(1);
                uploadEvent(eventBean);
            }
        });
        rewardVideoAd.loadAd();
    }

    /**
     * Fills in the same app fields as uploadEvent, sets juHeState to true, and adds log lines.
     */
    private void toUploadSplashEvent(EventBean eventBean) {
        Log.d(TAG, "toUploadSplashEvent: ");
        eventBean.setJuHeState(true);
        eventBean.setAppId("YOUR_APP_ID");
        eventBean.setAppName("无敌小飞侠");
        eventBean.setPckName("com.sj.qsds");
        Log.d(TAG, "toUploadSplashEvent2: ");
        HttpManager.getInstance().toUploadEventInfo(eventBean);
    }


    /**
     * Stamps the fixed app id, name, package and juHeState onto the bean, then hands it to
     * HttpManager.
     */
    private void uploadEvent(EventBean eventBean) {
        eventBean.setJuHeState(true);
        eventBean.setAppId("YOUR_APP_ID");
        eventBean.setAppName("无敌小飞侠");
        eventBean.setPckName("com.sj.qsds");
        HttpManager.getInstance().toUploadEventInfo(eventBean);
    }


    private void startSplashAd(Activity activity) {
        Map<String, Object> options = new HashMap<>();
        options.put("user_id", "11");
        // Width is the full real screen width. Height is the real height minus 100 dp converted to
        // pixels by UIUtils. For example, if that conversion gives 300 px on a 2400 px tall
        // screen, the height is 2100.
        options.put("ad_key_width", UIUtils.getRealMetrics(activity).widthPixels);
        options.put("ad_key_height", UIUtils.getRealMetrics(activity).heightPixels
                - UIUtils.dipsToIntPixels(100, activity));

        WMSplashAdRequest splashAdRequest = new WMSplashAdRequest(splash_placementId, null, options);
        splashAdRequest.setDisableAutoHideAd(true);

        EventBean eventBean = new EventBean();

        // The splashAd field is assigned here and read by onSplashAdSuccessLoad to log isReady.
        splashAd = new WMSplashAd(activity, splashAdRequest, new WMSplashAdListener() {

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                // Returns without a toast when there is no AdInfo or no eCPM string.
                if (adInfo == null) {
                    return;
                }

                Log.d(TAG, "------onSplashAdSuccessPresent------" + adInfo.getPlacementId());
                String ecpm = adInfo.geteCPM();
                if (ecpm == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    Toast.makeText(activity, "ecpm=" + ecpm, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                Log.d(TAG, "------onSplashAdSuccessLoad------" + splashAd.isReady() + ":" + placementId);
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
                // Uploads a failure event with load state 2, eCPM 0 and type value 2. The splash
                // path never calls back into the game.
                Log.d(TAG, "------onSplashAdFailToLoad------" + windMillError.toString() + ":" + placementId);
                eventBean.seteCpm(0f);
                eventBean.setSlotId(placementId);
                eventBean.setAdLoadState(2);
                eventBean.setCode(windMillError.getErrorCode());
                eventBean.setErrorMsg(windMillError.getMessage());
                eventBean.setAdTypeValue(2);
                eventBean.setAdTypeName("开屏广告");
                toUploadSplashEvent(eventBean);
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                // Kept on the bean so the close upload can include the click.
                eventBean.setClick(true);
                Log.d(TAG, "------onSplashAdClicked------" + (adInfo == null ? null : adInfo.getPlacementId()));
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                Log.d(TAG, "------onSplashClosed------" + (adInfo == null ? null : adInfo.getPlacementId()));
                // This has the same numeric-string expectation for eCPM as the reward close
                // handler. Without AdInfo, the event is still posted, with no eCPM, network or slot.
                if (adInfo != null) {
                    eventBean.seteCpm(parseEcpm(adInfo.geteCPM()));
                    eventBean.setAdChannelId(adInfo.getNetworkPlacementId());
                    eventBean.setSlotId(adInfo.getPlacementId());
                    eventBean.setAdChannelName(adInfo.getNetworkName());
                }
                eventBean.setAdLoadState(1);//载入成功
                eventBean.setAdTypeName("开屏广告");
                eventBean.setAdTypeValue(2);
                Log.d(TAG, "onSplashClosed: adInfo=" + adInfo);
                toUploadSplashEvent(eventBean);
            }
        });
        // Loads and displays the splash in one call.
        splashAd.loadAdAndShow(null);
    }

    /**
     * An ad's eCPM as a number, or 0 when the network reports none or a non-numeric value.
     */
    private static float parseEcpm(String ecpm) {
        try {
            // For example, "n/a" throws NumberFormatException and gives 0. Float.parseFloat also
            // accepts "NaN" and "Infinity" and returns those values.
            return ecpm == null ? 0f : Float.parseFloat(ecpm);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Calls the game's global onAdMethod with the ad id. A null id becomes the text null inside
     * the quotes, giving onAdMethod("null").
     */
    public void callbackCocos(String adIdStr) {
        // Escape the id so it cannot break out of the JS string literal
        String escaped = adIdStr == null ? null : adIdStr.replace("\\", "\\\\").replace("\"", "\\\"");
        // JavaScript is evaluated on the game thread, not on the UI or SDK callback thread.
        CocosHelper.runOnGameThread(() -> {
            CocosJavascriptJavaBridge.evalString("onAdMethod(\"" + escaped + "\")");
        });
    }
}
