/*
 * Static helpers for app chores: one shared start time for logging elapsed milliseconds, reading
 * the app's version name, and hiding the soft keyboard.
 */
package com.dorvenia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用相关工具类
 */
public class AppUtil {

    /**
     * One process-wide timestamp, so overlapping measurements overwrite each other and logEndTime
     * always measures from the latest prepareStartTime.
     */
    private static long startTime;

    /**
     * 记录开始时间，配合{@link #logEndTime(boolean, String, String)}统计耗时
     */
    public static void prepareStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 输出从{@link #prepareStartTime()}到现在的耗时
     *
     * @param log  是否输出
     * @param tag  日志tag
     * @param what 统计的内容
     */
    public static void logEndTime(boolean log, String tag, String what) {
        if (log) {
            // Example: prepare at 1000 ms and log at 1250 ms with what "load" prints load:250ms.
            Log.d(tag, what + ":" + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the package lookup fails.
            return "";
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void dismissInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's window token is used, so the keyboard can
            // still be closed for the whole window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
