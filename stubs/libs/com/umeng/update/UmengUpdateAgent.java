// Stand-in for Umeng auto-update (com.umeng.update.UmengUpdateAgent): a stand-in written from the app's callers,
// not the library's code. No update service is reachable: every check answers "no update".
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * 友盟自动更新（检查结果总是“没有更新”）
 */
public class UmengUpdateAgent {

    /** 检查更新：没有新版本，什么也不显示 */
    public static void update(Context context) {
        Log.d("UmengUpdateAgent", "update check: no update");
    }
}
