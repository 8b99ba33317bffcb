/*
 * Receives callbacks from the Tencent XG push service. The tag set and delete, registration and
 * unregistration callbacks only build a success or failure text from the error code and log it.
 * Pass-through messages arrive in onTextMessage, which logs the custom JSON and hands title,
 * content and custom content to show. show wraps them in a MessageReceiveEvent and posts it on the
 * default EventBus when ActivityManager reports a page showing, or else has PushNotifycationHelper
 * post a system notification. Notification clicks are toasted and logged along with an optional
 * custom "key" value.
 */
package com.dorvenia.yiqimei.module.im.xinge;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.yiqimei.common.bll.ActivityManager;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;
import com.socks.library.KLog;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	public static final String LogTag = "MessageReceiver";

	@Override
	public void onDeleteTagResult(Context context, int errorCode,
			String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		// An errorCode of 0 counts as success; any other value is appended to the failure text.
		// The same rule holds in the other result callbacks.
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			// 在这里拿token
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	// 通知被点击之后的回调
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action type 0 is logged as opened and 2 as cleared; any other type leaves text empty, so
		// the final log line prints an empty string.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击啦。。。。。 APP自己处理点击的相关动作
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除啦。。。。
			// APP自己处理通知被清除后的相关动作
			text = "通知被清除 :" + message;
		}
		// 获取自定义key-value
		Toast.makeText(context, "广播接收到通知被点击:" + message.toString(),
				Toast.LENGTH_SHORT).show();
		String customContent = message.getCustomContent();
		// Null or empty custom content skips parsing, and malformed JSON only prints a stack
		// trace, so the handler still reaches the final log.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 获取自定义key-value
		String text = "收到消息:" + message.toString();
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// type为前台配置的key
				if (!obj.isNull("type")) {
					// getString turns a JSON number into text, so both {"type":3} and {"type":"3"}
					// log 3.
					int type = Integer.parseInt(obj.getString("type"));
					Log.d(LogTag, "get custom value:" + type);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
		// The raw custom content is passed on whether or not the type lookup above found anything.
		show(context, message.getTitle(), message.getContent(), message.getCustomContent());
	}

	private void show(Context context, String title, String content, String customContent) {
		// Gson returns null for null or empty input, which is the logged case below; the event is
		// still built and dispatched with a null extParams.
		YQMDefaultModel.ExtParams extParams = GsonUtil.getGsonInstance().fromJson(customContent, YQMDefaultModel.ExtParams.class);
		if (extParams == null) {
			KLog.e(LogTag, "消息数据格式错误 customContent=" + customContent);
		}
		MessageReceiveEvent messageReceiveEvent = new MessageReceiveEvent(extParams, customContent, title, content);
		// A page in the foreground gets the event through the EventBus and can react in place;
		// with none showing, a notification is posted instead.
		if (ActivityManager.isShowing()) {
			KLog.d(LogTag, "页面在前台");
			EventBus.getDefault().post(messageReceiveEvent);
		}else {
			KLog.d(LogTag, "页面在不在前台");
			PushNotifycationHelper.showPushNotifycation(context,   messageReceiveEvent);
		}
	}
	
}
