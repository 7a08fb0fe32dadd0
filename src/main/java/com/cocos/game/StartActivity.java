/*
 * Runs the launch screen. On first start it builds the protocol dialog, and only after acceptance,
 * either now or on any later launch, does it start the ad SDK, the splash-ad check and a YSDK
 * guest login. The FIRST_START flag in the NB_FIRST_START preferences is the shared state: true or
 * missing means acceptance is pending, and the start button then reshows the dialog. AppActivity
 * opens when the button is pressed after acceptance or when YSDK reports a successful login, and
 * each path finishes this activity.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cocos.game.http.HttpManager;
import com.cocos.game.sdk.ToBidManager;
import com.cocos.game.utils.DialogUtils;
import com.cocos.game.utils.OnClickCallback;
import com.kh.tgds.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class StartActivity extends Activity {
    private AlertDialog alertDialog;
    private boolean isCheck = false;
    private LinearLayout llSettings;
    private SharedPreferences preferences;
    private Button startBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag and requestFeature come before super.onCreate and setContentView because
        // a feature requested after content is set throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_layout);
        this.startBtn = findViewById(R.id.startBtn);
        this.llSettings = findViewById(R.id.llSettings);
        // preferences must be assigned before isFirstStart, which reads FIRST_START at once.
        this.preferences = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        isFirstStart();
        this.startBtn.setOnClickListener(view -> {
            // Until the protocol dialog has been accepted, show it again instead of starting
            if (this.preferences.getBoolean("FIRST_START", true)) {
                if (this.alertDialog != null) {
                    this.alertDialog.show();
                }
                return;
            }
            startActivity(new Intent(this, AppActivity.class));
            // Finishing removes the launch screen, so Back from the game does not return here.
            finish();
        });
        // Settings open whether or not the dialog was accepted.
        this.llSettings.setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
        findViewById(R.id.ivAgeTip).setOnClickListener(view -> DialogUtils.showAgeTip(this));
    }

    /**
     * ySdkLogin registers one instance as both the user listener and the anti-addiction listener.
     * Its callbacks reach the activity through StartActivity.this.
     */
    public class YSDKCallback implements UserListener, AntiAddictListener {
        @Override
        public void onLoginLimitNotify(AntiAddictRet ret) {
            // Only ret.ret equal to 0 is acted on. The instruction is then reported as executed,
            // stamped with the current time in milliseconds, and other values are ignored.
            if (ret.ret == 0) {
                Log.d("AppLog", "onLoginLimitNotify: 防沉迷指令1");
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet ret) {
            if (ret.ret == 0) {
                Log.d("AppLog", "onTimeLimitNotify: 防沉迷指令2");
                YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
            }
        }

        public YSDKCallback() {
        }

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            // Flag 0 is the only path that leaves this screen. Tracing the branches: 3101 logs
            // Login_NotRegisterRealName, 3103 logs Login_NeedRegisterRealName, 3105 logs
            // Login_User_Logout, and any other non-zero flag logs default. Each of these returns
            // and keeps the activity open.
            int flag = ret.flag;
            if (flag != 0) {
                if (flag != 3101) {
                    if (flag != 3103) {
                        if (flag != 3105) {
                            Log.d("AppLog", "default: ");
                            return;
                        } else {
                            Log.d("AppLog", "Login_User_Logout: ");
                            return;
                        }
                    }
                    Log.d("AppLog", "Login_NeedRegisterRealName: ");
                    return;
                }
                Log.d("AppLog", "Login_NotRegisterRealName: ");
                return;
            }
            // The anti-addiction game start is skipped when the login type is 2.
            if (ret.getLoginType() != 2) {
                YSDKApi.setAntiAddictGameStart();
            }
            Log.d("AppLog", "Succ: ");
            StartActivity.this.isCheck = true;
            // This is the same exit as the start button after acceptance: open AppActivity and
            // finish the launch screen.
            StartActivity.this.startActivity(new Intent(StartActivity.this, AppActivity.class));
            StartActivity.this.finish();
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            Log.d("AppLog", "OnRelationNotify: ");
        }
    }

    /**
     * The listeners are set before login so that the login result and the anti-addiction notices
     * reach YSDKCallback. Anti-addiction logging is turned off.
     */
    public void ySdkLogin() {
        YSDKCallback ysdkCall = new YSDKCallback();
        YSDKApi.setUserListener(ysdkCall);
        YSDKApi.setAntiAddictListener(ysdkCall);
        YSDKApi.setAntiAddictLogEnable(false);
        YSDKApi.login(ePlatform.Guest);
    }

    private void startSplashAd() {
        // HttpManager is initialised here, filling its URLs and device ID, before ToBidManager is
        // asked with an empty string, this activity and 1.
        HttpManager.getInstance().init(this);
        ToBidManager.getInstance().toCheckAdLoad("", this, 1);
    }

    /**
     * If FIRST_START is missing or true, this builds the protocol dialog and keeps it in
     * alertDialog. Otherwise it writes false again and starts the ad SDK, the splash ad and the
     * guest login, as accepting the dialog does.
     */
    public void isFirstStart() {
        boolean isShow = this.preferences.getBoolean("FIRST_START", true);
        Log.d("AppLog", "isFirstStart: " + isShow);
        if (!isShow) {
            this.preferences.edit().putBoolean("FIRST_START", false).apply();
            ToBidManager.getInstance().init(BaseApplication.getInstance());
            startSplashAd();
            ySdkLogin();
        } else {
            this.alertDialog = DialogUtils.showProtocolDialog(this, new OnClickCallback() {
                @Override
                public void confirmClick() {
                    // The flag is stored first, so a later tap on the start button launches the
                    // game instead of reshowing the dialog. The steps after it run in the same
                    // order as the already-accepted branch.
                    StartActivity.this.preferences.edit().putBoolean("FIRST_START", false).apply();
                    ToBidManager.getInstance().init(BaseApplication.getInstance());
                    startSplashAd();
                    ySdkLogin();
                }

                @Override
                public void cancelClick() {
                    // Cancelling writes nothing, so the dialog is built again on the next launch.
                    StartActivity.this.finish();
                }

                @Override
                public void protocolClick() {
                    // Opening either viewer records nothing about acceptance.
                    StartActivity.this.startActivity(new Intent(StartActivity.this, ProtocolActivity.class));
                }

                @Override
                public void privacyClick() {
                    StartActivity.this.startActivity(new Intent(StartActivity.this, PrivacyActivity.class));
                }
            });
        }
    }
}
