// Stand-in for RongCloud IMKit (io.rong.imkit.RongContext): written from the app's callers, not the library's code.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 融云的全局Context：包装Application，由RongIM.init创建
 */
public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext());
    }

    /**
     * RongIM.init之前为null
     */
    public static RongContext getInstance() {
        return sInstance;
    }
}
