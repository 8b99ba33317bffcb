/*
 * Handles the notification-click broadcast. It reads the MessageReceiveEvent from the "data" extra
 * and checks whether HomeActivity is the base activity of any of up to 10 running tasks. If so, it
 * posts the event on the EventBus so the live screen handles it. Otherwise it starts HomeActivity
 * with the same "ChangePage" bundle and message extras that PushNotifycationHelper builds. Any
 * other action is ignored.
 */
package com.dorvenia.yiqimei.module.im.xinge;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.socks.library.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NotifycationReceiver extends BroadcastReceiver {
	static final String TAG = NotifycationReceiver.class.getSimpleName();
	public static final String ACTION_ON_NOTIFYCATION_CLICKED = "com.dorvenia.yiqimei.Notificationclick";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
		case ACTION_ON_NOTIFYCATION_CLICKED:
			MessageReceiveEvent messageReceiveEvent = (MessageReceiveEvent) intent.getSerializableExtra("data");
			
			Intent homeIntent = new Intent(context, HomeActivity.class);
			// Resolving the intent yields the exact component name to compare against each task's
			// baseActivity.
			ComponentName cmpName = homeIntent.resolveActivity(context.getPackageManager());
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the 10 most recent tasks are scanned, and only each task's base activity is
			// compared, so a HomeActivity stacked above another activity is not matched.
			List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(10);
			boolean hasHomeActivity = false;
			for(ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks){
				if(runningTaskInfo.baseActivity.equals(cmpName)){
					hasHomeActivity = true;
					break;
				}
			}
			KLog.d(TAG, "hasHomeActivity=" + hasHomeActivity);
			if (hasHomeActivity) {
				EventBus.getDefault().post(messageReceiveEvent);
				return;
			}
			// This intent is started from a receiver context, so it carries FLAG_ACTIVITY_NEW_TASK.
			Intent intent1 = new Intent(context,HomeActivity.class); 
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle pageChangeBundle = new Bundle();
			HomeViewCache homeViewCache = HomeViewCache.createViewCache();
			// startType 4 and the "ChangePage" bundle match the values PushNotifycationHelper
			// sets, so both paths open HomeActivity the same way.
			homeViewCache.startType = 4;
			pageChangeBundle.putSerializable("ChangePage",TitleFragmentViewCache.createViewCache(homeViewCache, "", false, true));
			intent1.putExtra("ChangePage", pageChangeBundle);
			// This also sets the intent action to ACTION_NEW_MESSAGE and adds the event as a JSON
			// string extra.
			MessageUtil.setMessage(intent1, messageReceiveEvent);
			context.startActivity(intent1);
			break;
		default:
			break;
		}
	}
}
