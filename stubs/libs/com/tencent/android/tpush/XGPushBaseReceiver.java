// Stand-in for Tencent XinGe push (com.tencent.android.tpush.XGPushBaseReceiver): written from the app's callers, not the library's code.
// A push reaches the app as a broadcast to the receiver the app declares:
//   action com.tencent.android.tpush.action.PUSH_MESSAGE, extras "title", "content", "custom_content"
//     -> onTextMessage (a pass-through message);
//   action com.tencent.android.tpush.action.FEEDBACK, extra "feedback_type" (FEEDBACK_* below),
//     "error_code", and "token"/"account", "tag_name", "action_type" or the message extras as the type needs
//     -> onRegisterResult / onUnregisterResult / onSetTagResult / onDeleteTagResult /
//        onNotifactionClickedResult / onNotifactionShowedResult.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 信鸽推送的广播接收基类：把收到的广播分发给各回调
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TAG_NAME = "tag_name";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;
    public static final int FEEDBACK_NOTIFACTION_CLICKED = 5;
    public static final int FEEDBACK_NOTIFACTION_SHOWED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
            switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
                case FEEDBACK_REGISTER:
                    onRegisterResult(context, errorCode, new XGPushRegisterResult(
                            intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ACCOUNT)));
                    break;
                case FEEDBACK_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case FEEDBACK_SET_TAG:
                    onSetTagResult(context, errorCode, tagName);
                    break;
                case FEEDBACK_DELETE_TAG:
                    onDeleteTagResult(context, errorCode, tagName);
                    break;
                case FEEDBACK_NOTIFACTION_CLICKED:
                    onNotifactionClickedResult(context, new XGPushClickedResult(
                            intent.getLongExtra(EXTRA_ACTION_TYPE, 0L), title, content, customContent));
                    break;
                case FEEDBACK_NOTIFACTION_SHOWED:
                    onNotifactionShowedResult(context, new XGPushShowedResult(title, content, customContent));
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
