/*
 * Builds and posts a system notification for a message that arrives while no page is showing. Its
 * content intent opens HomeActivity in a new task with a "ChangePage" bundle and the event
 * serialized by MessageUtil. The notification builder, the icon and the NotificationManager all
 * come from RongContext rather than the context passed in, so RongContext must be set up before
 * this runs. The message's extParams.noReadMessage.type serves both as the PendingIntent request
 * code and as the notification id.
 */
package com.dorvenia.yiqimei.module.im.xinge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;

import io.rong.imkit.RongContext;

public class PushNotifycationHelper {

	public static void showPushNotifycation(Context context, MessageReceiveEvent messageReceiveEvent) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle pageChangeBundle = new Bundle();
		HomeViewCache homeViewCache = HomeViewCache.createViewCache();
		homeViewCache.startType = 4;
		pageChangeBundle.putSerializable("ChangePage",TitleFragmentViewCache.createViewCache(homeViewCache, "", false, true));
		intent.putExtra("ChangePage", pageChangeBundle);
		MessageUtil.setMessage(intent, messageReceiveEvent);
		// The request code matches the notification id, so each notification shown keeps
		// its own PendingIntent and opens its own message's extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context	, messageReceiveEvent.extParams.noReadMessage.type, intent,	PendingIntent.FLAG_UPDATE_CURRENT);// 设置点击自定义通知后开启的Activity 

		// getNotification returns the built Notification, and DEFAULT_ALL enables the default
		// sound, vibration and lights.
		Notification notification = new Notification.Builder(RongContext.getInstance())
		.setLargeIcon(getAppIcon())  
		.setSmallIcon(R.drawable.icon_login_logo)// 就是那个图标啊，通知标题下面那个~
		.setTicker("自定义 notification")// 通知栏标题上面显示的一条短小的消息
		.setContentTitle(messageReceiveEvent.title)// 通知标题
		.setContentText(messageReceiveEvent.content)// 通知的消息
		.setContentIntent(pendingIntent)// 当你点击自定义通知时，开启一个Activity活着什么勒~
		.setAutoCancel(true) // 点击自定义通知后自动取消
		.setDefaults(Notification.DEFAULT_ALL)// 这里可以自己设置一些效果
		.getNotification();// 调用该方法可以得到一个 Notification
		NotificationManager nm = (NotificationManager) RongContext	.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);// 全局的 NM 
		nm.notify(messageReceiveEvent.extParams.noReadMessage.type, notification);// 然后通过 notify 方法通知 手机发送这个自定义通知了~
	}
	
	private static Bitmap getAppIcon() {
		//AppIcon
				BitmapDrawable iconBmpDraw = (BitmapDrawable)RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
				Bitmap iconBmp = iconBmpDraw.getBitmap();
		return iconBmp;
	}
}
