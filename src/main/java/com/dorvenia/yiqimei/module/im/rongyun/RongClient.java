/*
 * Static wrapper around the RongIM connection. Two static flags track whether a connect succeeded
 * and whether one is still running, and connect only calls RongIM.connect when neither says it can
 * be skipped. Every callback clears isOnConnecting; only onSuccess sets isSuccess and installs the
 * extra listeners through RongCloudEvent. disConnect clears isSuccess so the next connect dials
 * again.
 */
package com.dorvenia.yiqimei.module.im.rongyun;

import android.content.Context;

import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongClient {

    public static boolean isSuccess;

    public static boolean isOnConnecting;

    public static void connect(String mToken) {

        // Skips when already connected (instance, client and isSuccess all present) or while a
        // connect is running; for example, isSuccess true but a null client still triggers a new
        // connect.
        if (!((RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null && isSuccess) || isOnConnecting)) {
            // Set before the call so a second connect made before any callback is ignored.
            isOnConnecting = true;
            RongIM.connect(mToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    KLog.e("---------onTokenIncorrect userId----------:");
                    // A wrong token is treated like any other failure, leaving the client free to
                    // connect again.
                    isSuccess = false;
                    isOnConnecting = false;
                }

                @Override
                public void onSuccess(String userId) {
                    KLog.e("---------onSuccess userId----------:" + userId);
                    // 设置监听
                    RongCloudEvent.getInstance().setOtherListener();
                    isSuccess = true;
                    isOnConnecting = false;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    KLog.e("---------onError ----------:" + errorCode);
                    isSuccess = false;
                    isOnConnecting = false;
                }
            });
        }
    }

    public static void startConversation(Context context, String targetId, String title) {
        // With no RongIM instance, the call does nothing and gives no error.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(context, targetId, title);
        }
    }

    public static void startConversationList(Context context) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startConversationList(context);
        }
    }

    public static void disConnect() {
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().disconnect();
        }
        // Cleared even when no disconnect call was made; isOnConnecting is left unchanged.
        isSuccess = false;
    }

}
