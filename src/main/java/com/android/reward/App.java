/*
 * Application subclass that publishes itself in the static instance during onCreate. getInstance
 * returns null until the framework has created the application.
 */
package com.android.reward;

import android.app.Application;
import android.content.Context;

/**
 * Demo application
 */
public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
