// Stand-in for KLog (com.socks.library.KLog): a stand-in written from the app's callers, not the library's code.
// It hands every call on to android.util.Log.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具：转交给 android.util.Log
 */
public final class KLog {

    /** 未指定tag时使用的tag */
    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    /** 调试日志 */
    public static void d(Object msg) {
        // Only the message is logged, unlike KLog, which also adds the calling class, method and
        // line to each entry.
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    /** 带tag的调试日志 */
    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    /** 错误日志 */
    public static void e(Object msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    /** 带tag的错误日志 */
    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    /** 信息日志 */
    public static void i(Object msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    /** 带tag的信息日志 */
    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    /** ASSERT级别日志 */
    public static void a(Object msg) {
        Log.println(Log.ASSERT, DEFAULT_TAG, String.valueOf(msg));
    }

    /** 带tag的ASSERT级别日志 */
    public static void a(String tag, Object... msgs) {
        Log.println(Log.ASSERT, tag, join(msgs));
    }

    /** 格式化输出json，不是json时原样输出 */
    public static void json(String json) {
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // 不是合法json，原样输出
        }
        Log.d(DEFAULT_TAG, text);
    }

    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(msgs[i]));
        }
        return sb.toString();
    }
}
