// Stand-in for the Cocos engine's JS bridge (com.cocos.lib): no JS engine; each script is kept in order.
package com.cocos.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CocosJavascriptJavaBridge {
    /** Every script evaluated in this process, oldest first. */
    public static final List<String> evaluated = new CopyOnWriteArrayList<>();

    public static void evalString(String script) {
        Log.d("CocosStub", "evalString on " + Thread.currentThread().getName() + ": " + script);
        // Only logged and kept; Cocos would run the script in JavaScript.
        evaluated.add(script);
    }
}
