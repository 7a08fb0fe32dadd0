/*
 * Displays a remote agreement page in the layout's WebView with id protocol, leaving JavaScript at
 * the WebView default, which is off.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.kh.tgds.R;

public class ProtocolActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_activity_layout);
        WebView webView = findViewById(R.id.protocol);
        webView.loadUrl("https://www.game-studio.example/baseprotocol.html");
    }
}
