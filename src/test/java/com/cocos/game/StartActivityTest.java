/*
 * Walks StartActivity through first launch and consent, the start and age-tip buttons, and the
 * YSDK login and anti-addiction callbacks. launch(false) leaves consent unsaved, so the consent
 * dialog shows and no login listener is registered. launch(true) saves consent first, so the
 * activity registers one YSDKCallback for both listener kinds and then starts the game. Some
 * callbacks are also invoked by hand on a new YSDKCallback to reach flags that a launch never
 * produces. Start intents are read one at a time from the activity's queue.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kh.tgds.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.splash.WMSplashAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

public class StartActivityTest extends AppTest {
    private AlertDialog dialog() {
        // The consent dialog and the age tip are both AlertDialogs, so this returns whichever
        // showed last, or null when none showed in this test.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void assertStarted(Activity from, Class<?> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsConsentDialog() {
        StartActivity activity = launch(false);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(dialog().isShowing());
        // It can't be cancelled, so back can't skip the choice.
        assertFalse(shadowOf(dialog()).isCancelable());
        for (int link : new int[]{R.id.YongHu, R.id.YinSi}) {
            Paint paint = ((TextView) dialog().findViewById(link)).getPaint();
            // Both terms links render underlined and anti-aliased.
            assertTrue(paint.isUnderlineText() && paint.isAntiAlias());
        }
    }

    @Test
    public void acceptSavesConsentAndStartsSdkSplashAndLogin() {
        StartActivity activity = launch(false);
        dialog().findViewById(R.id.but_ok).performClick();
        // Idling runs the posted work that follows acceptance.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
        assertFalse(app.getSharedPreferences("NB_FIRST_START", 0).getBoolean("FIRST_START", true));
        // Acceptance inits the ad SDK with the application context, loads the splash and starts
        // the game.
        assertSame(app, WindMillAd.sharedAds().context);
        assertTrue(WMSplashAd.last.isReady());
        assertStarted(activity, AppActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineFinishes() {
        StartActivity activity = launch(false);
        dialog().findViewById(R.id.but_return).performClick();
        assertFalse(dialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsLinksOpenPagesAndKeepDialog() {
        StartActivity activity = launch(false);
        dialog().findViewById(R.id.YongHu).performClick();
        assertStarted(activity, ProtocolActivity.class);
        dialog().findViewById(R.id.YinSi).performClick();
        assertStarted(activity, PrivacyActivity.class);
        // Opening a terms page leaves the consent choice pending.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void startButtonBeforeConsentShowsDialogAgain() {
        StartActivity activity = launch(false);
        dialog().dismiss();
        // Dismissing the dialog without choosing leaves consent unsaved, so the start button shows
        // the dialog again and starts nothing.
        activity.findViewById(R.id.startBtn).performClick();
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startButtonAfterConsentStartsGame() {
        StartActivity activity = launch(true);
        assertNull(dialog());
        // The guest login during launch already queued an AppActivity start; clearing it proves
        // that the button starts one of its own.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.startBtn).performClick();
        assertStarted(activity, AppActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ageTipButtonsDismiss() {
        StartActivity activity = launch(true);
        for (int button : new int[]{R.id.negative_button, R.id.positive_button}) {
            // Each pass opens a new tip from ivAgeTip and closes it with one of the two buttons.
            activity.findViewById(R.id.ivAgeTip).performClick();
            AlertDialog tip = dialog();
            assertTrue(tip.isShowing());
            assertFalse(shadowOf(tip).isCancelable());
            assertTrue(((TextView) tip.findViewById(R.id.message)).getText().toString().contains("年满8周岁"));
            tip.findViewById(button).performClick();
            assertFalse(tip.isShowing());
        }
    }

    @Test
    public void guestLoginAfterConsentStartsGame() {
        StartActivity activity = launch(true);
        assertTrue(YSDKApi.userListener instanceof StartActivity.YSDKCallback);
        assertSame(YSDKApi.userListener, YSDKApi.antiAddictListener);
        // The login after consent reported exactly one game start.
        assertEquals(1, YSDKApi.gameStarts);
        assertStarted(activity, AppActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginFlagsOtherThanZeroStayAndType2SkipsGameStart() {
        StartActivity activity = launch(false);
        assertNull(YSDKApi.userListener);
        StartActivity.YSDKCallback callback = activity.new YSDKCallback();
        ShadowLog.clear();
        // 3101, 3103 and 3105 each log their own case and 1 falls to default; none of them starts
        // the game or finishes the activity.
        for (int flag : new int[]{3101, 3103, 3105, 1}) {
            UserLoginRet ret = new UserLoginRet();
            ret.flag = flag;
            callback.OnLoginNotify(ret);
        }
        List<String> logged = ShadowLog.getLogsForTag("AppLog").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("Login_NotRegisterRealName: ", "Login_NeedRegisterRealName: ", "Login_User_Logout: ",
                "default: "), logged);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        UserLoginRet type2 = new UserLoginRet();
        // The default flag of 0 with loginType 2 starts the game but skips the gameStart report.
        type2.loginType = 2;
        callback.OnLoginNotify(type2);
        assertEquals(0, YSDKApi.gameStarts);
        assertStarted(activity, AppActivity.class);
    }

    @Test
    public void antiAddictionNoticesReportedOnlyForRetZero() {
        StartActivity.YSDKCallback callback = launch(false).new YSDKCallback();
        AntiAddictRet zero = new AntiAddictRet();
        AntiAddictRet other = new AntiAddictRet();
        other.ret = 1;
        long before = System.currentTimeMillis();
        // Both kinds of notice report only when ret is 0, so two of the four calls are recorded.
        callback.onLoginLimitNotify(zero);
        callback.onTimeLimitNotify(zero);
        callback.onLoginLimitNotify(other);
        callback.onTimeLimitNotify(other);
        assertEquals(2, YSDKApi.executedReports.size());
        for (String report : YSDKApi.executedReports) {
            // Each report is 0@ followed by a time in milliseconds, which must fall within the
            // test's run.
            long time = Long.parseLong(report.substring(2));
            assertTrue(report.startsWith("0@") && time >= before && time <= System.currentTimeMillis());
        }
    }
}
