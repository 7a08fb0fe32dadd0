/*
 * Drives ToBidManager's splash, reward and toast paths inside a game activity and checks what
 * reaches the game and the backend. Ads load through main-looper work, so the tests idle the
 * looper before expecting results. Uploads and script calls land on other threads and are polled
 * with await. Each uploaded event is read back from the backend by device id in arrival order.
 * Listener callbacks are fired by hand on the last created ad object to simulate clicks, closes
 * and errors.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.cocos.game.http.HttpManager;
import com.cocos.game.sdk.ToBidManager;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.gson.JsonObject;
import com.kh.tgds.R;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AdsTest extends AppTest {
    private Activity game;

    @Before
    public void startGame() {
        // Init binds HttpManager to the app, so uploads carry ANDROID_ID and reach the backend.
        HttpManager.getInstance().init(app);
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private JsonObject awaitEvent(int number) throws InterruptedException {
        // number is 1-based: awaitEvent(2) waits for two kept events and returns the second.
        await(() -> backend.events(ANDROID_ID).size() >= number);
        return backend.events(ANDROID_ID).get(number - 1);
    }

    private static void assertEvent(JsonObject event, int state, int type, String typeName) {
        assertEquals(state, event.get("adLoadState").getAsInt());
        assertEquals(type, event.get("adTypeValue").getAsInt());
        assertEquals(typeName, event.get("adTypeName").getAsString());
        assertEquals("Android", event.get("platform").getAsString());
    }

    private static void awaitGameCallback(String script) throws InterruptedException {
        await(() -> CocosJavascriptJavaBridge.evaluated.contains(script));
        // Besides recording the script, the bridge must have logged it as run on the game thread.
        assertTrue(ShadowLog.getLogsForTag("CocosStub").stream()
                .anyMatch(log -> log.msg.equals("evalString on GameThread: " + script)));
    }

    @Test
    public void sdkInitSetsFlagsAndStartsWithAppId() {
        WindMillAd sdk = WindMillAd.sharedAds();
        // The flags start opposite to what init sets, so each assertion below proves that init
        // wrote it.
        sdk.adult = false;
        sdk.personalizedAdvertisingOn = false;
        sdk.debugEnable = true;
        ToBidManager.getInstance().init(app);
        assertTrue(sdk.adult && sdk.personalizedAdvertisingOn);
        assertFalse(sdk.debugEnable);
        // Init starts the SDK with its configured app id and the application context.
        assertEquals("YOUR_APP_ID", sdk.appId);
        assertSame(app, sdk.context);
    }

    @Test
    public void splashSizedToScreenAndCloseUploadsEvent() throws Exception {
        WindMillAd.sharedAds().eCPM = "12.5";
        StartActivity activity = launch(true);
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        Map<String, Object> options = WMSplashAd.last.request.getOptions();
        assertEquals(real.widthPixels, options.get("ad_key_width"));
        // The splash height is the real screen height less 100dp, e.g. 1920 - round(100 * 3) =
        // 1620 at density 3.
        assertEquals(real.heightPixels - Math.round(100 * real.density), options.get("ad_key_height"));
        JsonObject event = awaitEvent(1);
        assertEvent(event, 1, 2, "开屏广告");
        assertEquals(12.5f, event.get("eCpm").getAsFloat(), 0f);
        assertEquals("YOUR_SPLASH_PLACEMENT_ID", event.get("slotId").getAsString());
        assertEquals("stand-in", event.get("adChannelName").getAsString());
        assertFalse(event.get("click").getAsBoolean());
        AdInfo adInfo = new AdInfo("YOUR_SPLASH_PLACEMENT_ID", "12.5");
        WMSplashAd.last.listener.onSplashAdClicked(adInfo);
        WMSplashAd.last.listener.onSplashClosed(adInfo, null);
        assertTrue(awaitEvent(2).get("click").getAsBoolean());
        // A close with no eCPM, and then one with no AdInfo at all, still upload events; the first
        // carries eCpm 0.
        WMSplashAd.last.listener.onSplashClosed(new AdInfo("YOUR_SPLASH_PLACEMENT_ID", null), null);
        WMSplashAd.last.listener.onSplashClosed(null, null);
        assertEquals(0f, awaitEvent(3).get("eCpm").getAsFloat(), 0f);
        assertEvent(awaitEvent(4), 1, 2, "开屏广告");
    }

    @Test
    public void splashFailedLoadUploadsError() throws Exception {
        // Without init the load fails. Type 1 asks for a splash, and the error message names
        // startWithAppId.
        ToBidManager.getInstance().toCheckAdLoad("", game, 1);
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject event = awaitEvent(1);
        assertEvent(event, 2, 2, "开屏广告");
        assertEquals(1, event.get("code").getAsInt());
        assertTrue(event.get("errorMsg").getAsString().contains("startWithAppId"));
    }

    @Test
    public void rewardAdLoadsPlaysAndNotifiesGame() throws Exception {
        ToBidManager.getInstance().init(app);
        WindMillAd.sharedAds().eCPM = "3.5";
        ToBidManager.getInstance().toCheckAdLoad("gold", game, 2);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog stays up until the posted load work runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        awaitGameCallback("onAdMethod(\"gold\")");
        JsonObject event = awaitEvent(1);
        assertEvent(event, 1, 1, "激励视频");
        assertEquals(3.5f, event.get("eCpm").getAsFloat(), 0f);
        // An eCPM that isn't a number uploads as 0.
        WMRewardAd.last.listener.onVideoAdClosed(new AdInfo("YOUR_REWARD_PLACEMENT_ID", "n/a"));
        assertEquals(0f, awaitEvent(2).get("eCpm").getAsFloat(), 0f);
    }

    @Test
    public void rewardLoadAndPlayErrorsNotifyGameWithEscapedId() throws Exception {
        // Type 0 also leads to the reward ad; the quote and backslash in the id must come out
        // escaped in the script.
        ToBidManager.getInstance().toCheckAdLoad("a\"b\\", game, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        awaitGameCallback("onAdMethod(\"a\\\"b\\\\\")");
        JsonObject event = awaitEvent(1);
        assertEvent(event, 2, 1, "激励视频");
        assertEquals(1, event.get("code").getAsInt());
        WMRewardAd.last.listener.onVideoAdPlayError(new WindMillError(5, "play failed"), "YOUR_REWARD_PLACEMENT_ID");
        // A play error gives the game a second onAdMethod call.
        await(() -> CocosJavascriptJavaBridge.evaluated.size() == 2);
    }

    @Test
    public void toastShowsMessageInItsLayout() {
        ToBidManager.getInstance().showToast("hello", game);
        // The toast uses a custom layout whose tvText view holds the message.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tvText);
        assertEquals("hello", text.getText().toString());
    }
}
