// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): a stand-in written from the app's callers,
// not the library's code. No analytics service is reachable: page statistics are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 友盟统计（不上报，只记日志）
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** 页面进入前台 */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    /** 页面离开前台 */
    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
