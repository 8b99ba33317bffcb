/*
 * Application subclass that stores itself in a static field in onCreate, so getInstance returns
 * null until the platform has created the application.
 */
package com.dorvenia.framework.app;

import android.app.Application;

/**
 * 一般使用该类继承后来监听应用程序的启动生命周期
 */
public class FrameworkApplication extends Application {
    private static FrameworkApplication instance;

    /**
     * get instance of Application
     *
     * @return
     */
    public static FrameworkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
