/*
 * Runs a settings screen: two rows open the privacy and agreement viewers, and a label shows the
 * device ID held by the shared HttpManager instance.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cocos.game.http.HttpManager;
import com.kh.tgds.R;

public class SettingsActivity extends Activity {
    private RelativeLayout rlPrivate;
    private RelativeLayout rlUser;
    private RelativeLayout rlVersion;
    private TextView tvDeviceId;
    private long lastTime = System.currentTimeMillis();
    private int testCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.rlPrivate = findViewById(R.id.rlPrivate);
        this.rlUser = findViewById(R.id.rlUser);
        this.rlVersion = findViewById(R.id.rlVersion);
        this.tvDeviceId = findViewById(R.id.tvDeviceId);
        this.rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.startActivity(new Intent(SettingsActivity.this, PrivacyActivity.class));
            }
        });
        this.rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.this.startActivity(new Intent(SettingsActivity.this, ProtocolActivity.class));
            }
        });
        // The value comes from the HttpManager singleton and stays "" until HttpManager.init has
        // run in this process. For example, if this screen is opened from the launch screen before
        // its dialog is accepted, the label is empty.
        this.tvDeviceId.setText(HttpManager.getInstance().getAndroidId());
    }
}
