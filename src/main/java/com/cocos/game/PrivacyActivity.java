/*
 * Displays a remote privacy page: it inflates its layout and turns JavaScript on in the WebView
 * with id protocol before loading the address.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.kh.tgds.R;

public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity_layout);
        WebView webView = findViewById(R.id.protocol);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.game-studio.example/qsds.html");
    }
}
