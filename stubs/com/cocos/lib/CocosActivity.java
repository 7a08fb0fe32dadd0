// Stand-in for the Cocos engine's activity (com.cocos.lib): no engine, no renderer.
package com.cocos.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A plain black content view stands where the engine would draw the game.
 */
public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Black view only; the Cocos activity instead sets up the engine's rendering surface.
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);
        Log.d("CocosStub", "game screen started");
    }
}
