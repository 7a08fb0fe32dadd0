/*
 * Base of the Robolectric tests. Before each test it resets static state, starts a new backend,
 * points HttpManager at it and gives the device a fixed ANDROID_ID. After each test the backend
 * stops and its address property is cleared. Subclasses start StartActivity through launch and
 * poll work on other threads with await.
 */
package com.cocos.game;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.cocos.game.http.HttpManager;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.tencent.ysdk.api.YSDKApi;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared set-up: the process-wide singletons of the app and the stand-ins start afresh for each
 * test, and a backend stand-in serves HttpManager.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ANDROID_ID = "device-1";
    protected final Context app = RuntimeEnvironment.getApplication();
    protected BackendServer backend;

    @Before
    public void resetProcess() throws Exception {
        // HttpManager keeps its singleton in a private static field, so reflection nulls it to
        // make the next getInstance build a new one.
        Field instance = HttpManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        YSDKApi.userListener = null;
        YSDKApi.antiAddictListener = null;
        YSDKApi.gameStarts = 0;
        YSDKApi.executedReports.clear();
        WindMillAd.sharedAds().appId = null;
        WindMillAd.sharedAds().context = null;
        WindMillAd.sharedAds().eCPM = "0";
        WMSplashAd.last = null;
        WMRewardAd.last = null;
        CocosJavascriptJavaBridge.evaluated.clear();
        backend = new BackendServer();
        // HttpManager reads the backend base address from this system property.
        System.setProperty("backend.url", backend.url());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    /** StartActivity as the launcher starts it, after consent or on a first launch. */
    protected StartActivity launch(boolean consented) {
        if (consented) {
            // FIRST_START false marks consent as given; commit writes synchronously, so
            // StartActivity sees the value when it starts.
            app.getSharedPreferences("NB_FIRST_START", 0).edit().putBoolean("FIRST_START", false).commit();
        }
        // The launcher intent gives StartActivity the action and category of a real launch.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    /** Waits, five seconds at most, for work on other threads. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 100 tries of 50ms make the five seconds; the loop stops early once done holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checked once more, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
