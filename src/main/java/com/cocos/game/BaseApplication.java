/*
 * Holds the running Application in a static field set during onCreate, so getInstance returns null
 * until the system has created the application.
 */
package com.cocos.game;

import android.app.Application;

/**
 * The app's Application. It keeps its instance from its own start, so code without a context at
 * hand can reach the application context.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
