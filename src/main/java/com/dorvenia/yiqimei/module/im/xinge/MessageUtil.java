/*
 * Holds two separate helpers. One carries a MessageReceiveEvent through an Intent as a Gson JSON
 * string extra and tags the intent with ACTION_NEW_MESSAGE. The other caches the latest
 * community-comment and barber-comment events in CacheManager under a fixed prefix plus the
 * logged-in account. Save, get and remove for a user must therefore run while that same user is
 * logged in.
 */
package com.dorvenia.yiqimei.module.im.xinge;

import android.content.Intent;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.yiqimei.module.community.bll.event.NewCommunityCommentEvent;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;
import com.dorvenia.yiqimei.module.me.bll.event.NewBarberCommentEvent;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

/**
 * 用于页面跳转传值
 * 
 */
public class MessageUtil {
	public static final String ACTION_NEW_MESSAGE = "com.dorvenia.yiqimei.action.NEWMESSAGE";
	public static final String KEY_COMMUNITY_COMMENT = "NewCommunityCommentEvent_";
	public static final String KEY_BARBER_COMMENT = "NewBarberCommentEvent_";
	
	/**通过intent传值*/
	public static void setMessage(Intent intent, MessageReceiveEvent messageReceiveEvent) {
		String json = GsonUtil.getGsonInstance().toJson(messageReceiveEvent);
		intent.putExtra("MessageReceiveEvent", json);
		// setMessage replaces any action already on the intent, so callers that relied on another
		// action lose it.
		intent.setAction( ACTION_NEW_MESSAGE );
	}
	/**通过intent获取值*/
	public static MessageReceiveEvent getMessage(Intent intent) {
		String json = intent.getStringExtra("MessageReceiveEvent");
		// With no extra set, json is null, and Gson returns null for it.
		return GsonUtil.getGsonInstance().fromJson(json, MessageReceiveEvent.class);
	}
	
	
	public static void saveCommunityCommentMessage(NewCommunityCommentEvent messageReceiveEvent) {
		// A save overwrites any earlier event under the same key, so only the most recent one is
		// kept per account.
		CacheManager.getInstance().put(KEY_COMMUNITY_COMMENT + getAccount(), messageReceiveEvent);
	}
	public static void removeCommunityCommentMessage() {
		CacheManager.getInstance().remove(KEY_COMMUNITY_COMMENT + getAccount());
	}
	public static NewCommunityCommentEvent getCommunityCommentMessage() {
		// The cast relies on this key only being written by saveCommunityCommentMessage with the
		// matching event type.
		return (NewCommunityCommentEvent) CacheManager.getInstance().getAsSerializable(KEY_COMMUNITY_COMMENT + getAccount());
	}
	
	public static void saveBarberCommentMessage(NewBarberCommentEvent messageReceiveEvent) {
		CacheManager.getInstance().put(KEY_BARBER_COMMENT + getAccount(), messageReceiveEvent);
	}
	public static void removeBarberCommentMessage() {
		CacheManager.getInstance().remove(KEY_BARBER_COMMENT + getAccount());
	}
	public static NewBarberCommentEvent getBarberCommentMessage() {
		return (NewBarberCommentEvent) CacheManager.getInstance().getAsSerializable(KEY_BARBER_COMMENT + getAccount());
	}
	private static String getAccount() {
		UserViewModel userViewModel = LoginUserStates.getInstance().getUserInfo();
		// With no logged-in user the account part is empty, so every logged-out state shares the
		// key that is just the prefix.
		return userViewModel != null? userViewModel.account : "";
	}
}
