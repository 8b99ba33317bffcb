/*
 * Counts showing screens in a synchronized static counter: increment on resume, decrement on
 * pause, never below zero. isShowing is true while at least one registration is outstanding.
 */
package com.dorvenia.yiqimei.common.bll;

/**
 * 记录应用是否有界面正在显示（前台）
 */
public class ActivityManager {

    private static int showingCount;

    /**
     * activity onResume时调用
     */
    public static synchronized void registShowing() {
        showingCount++;
    }

    /**
     * activity onPause时调用
     */
    public static synchronized void unregistShowing() {
        if (showingCount > 0) {
            showingCount--;
        }
    }

    /**
     * 是否有activity正在显示
     */
    public static synchronized boolean isShowing() {
        return showingCount > 0;
    }
}
