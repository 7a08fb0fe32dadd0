// Stand-in for the Cocos engine's helper (com.cocos.lib): one thread of its own is the game thread.
package com.cocos.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CocosHelper {
    private static final ExecutorService gameThread =
            Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "GameThread"));

    public static void runOnGameThread(Runnable runnable) {
        // Cocos runs this on the engine's own thread instead.
        gameThread.execute(runnable);
    }
}
