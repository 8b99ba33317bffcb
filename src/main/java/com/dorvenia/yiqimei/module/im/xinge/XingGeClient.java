/*
 * Registers and unregisters this device with XG push and tracks the state in the static isRegist
 * flag. regist sets the flag before the asynchronous call, so repeated calls are skipped while a
 * request is pending, and a failure clears it so a later call retries. The account name is the
 * logged-in user's account with "1" appended, so a user must be logged in first.
 */
package com.dorvenia.yiqimei.module.im.xinge;

import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class XingGeClient {
	
	public static boolean isRegist = false;

	public static void regist() {
		if (!isRegist) {
			isRegist = true;
			XGPushManager.registerPush(YQMApplication.getInstance(), LoginUserStates.getInstance().getUserInfo().account + "1", new XGIOperateCallback() {

				@Override
				public void onSuccess(Object data, int flag) {
					isRegist = true;
				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					isRegist = false;
				}
			});
		}
	}
	
	public static void unRegist(){
		// unRegist has no guard on isRegist and clears it only when the service reports success.
		XGPushManager.unregisterPush(YQMApplication.getInstance(), new XGIOperateCallback() {

			@Override
			public void onSuccess(Object data, int flag) {
				isRegist = false;
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				
			}
		});
	}
}
