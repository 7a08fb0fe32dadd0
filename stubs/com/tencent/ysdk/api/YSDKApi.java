// Stand-in for Tencent YSDK login and anti-addiction (com.tencent.ysdk): no server, no screens.
package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners, the game starts and the executed anti-addiction reports, for a run to see.
 */
public class YSDKApi {
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static int gameStarts;
    /** Each executed report as "ret@time". */
    public static final List<String> executedReports = new CopyOnWriteArrayList<>();

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        Log.d("YSDKStub", "anti-addiction log " + enable);
    }

    /** Answers the user listener on the main thread as a successful login (flag 0). */
    public static void login(ePlatform platform) {
        Log.d("YSDKStub", "login " + platform);
        UserListener listener = userListener;
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        // No login screen or server here: every call succeeds at once, unlike YSDK.
        new Handler(Looper.getMainLooper()).post(() -> listener.OnLoginNotify(ret));
    }

    public static void setAntiAddictGameStart() {
        // Only counted here; YSDK reports the start to its anti-addiction service.
        gameStarts++;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        // Only recorded here, not sent to YSDK.
        executedReports.add(ret.ret + "@" + time);
    }
}
