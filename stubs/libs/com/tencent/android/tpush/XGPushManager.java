// Stand-in for Tencent XinGe push (com.tencent.android.tpush.XGPushManager): written from the app's callers, not the library's code.
// There is no push service: registering answers at once with this install's device token, through the
// callback and through a FEEDBACK broadcast to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * 信鸽推送的注册/反注册
 */
public class XGPushManager {

    /** 本次运行的设备token */
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    /**
     * 以账号注册推送，回调onSuccess(token, 0)
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        callback.onSuccess(TOKEN, 0);
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, TOKEN)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }

    /**
     * 反注册推送，回调onSuccess(token, 0)
     */
    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(TOKEN, 0);
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_UNREGISTER));
    }
}
