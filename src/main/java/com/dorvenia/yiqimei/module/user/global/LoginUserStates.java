/*
 * Keeps the current user's UserViewModel in one process-wide instance. It loads the model lazily
 * from CacheManager under "YQM_UserInfo" and writes it back on every set. The login checks read
 * that model's cookie, isLogging and isBindShop values.
 */
package com.dorvenia.yiqimei.module.user.global;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

/**
 * 用户信息获取类
 */
public class LoginUserStates {
	private UserViewModel userInfo;
	private volatile static LoginUserStates instance;
	
	public static LoginUserStates getInstance(){
		if(instance == null){
			synchronized (LoginUserStates.class) {
				if(instance == null){
					instance = new LoginUserStates();
				}
			}
		}
		return instance;
	}

	public UserViewModel getUserInfo() {
		// Only a null field triggers a cache read; if nothing usable is cached it stays null.
		if (userInfo == null) {
			findUserInfoFromDisk();
		}
		return userInfo;
	}

	public void setUserInfo(UserViewModel userInfo) {
		this.userInfo = userInfo;
		saveUserInfoFromDisk();
	}
	
	private void findUserInfoFromDisk(){
		Object obj = CacheManager.getInstance().getAsSerializable("YQM_UserInfo");
		if(obj != null && obj instanceof UserViewModel){
			userInfo = (UserViewModel) obj;
		}
	}
	
	private void saveUserInfoFromDisk(){
		if(userInfo != null){
			CacheManager.getInstance().put("YQM_UserInfo", userInfo);
			// Also stored under KEY_USER_INFO + phoneNumber + "1", which for LoginModelConverter
			// output equals KEY_USER_INFO + rongTargetId; passing null removes only the main
			// entry, not this one.
			CacheManager.getInstance().put(UserConstants.KEY_USER_INFO + userInfo.phoneNumber + "1", userInfo);
		}else{
			CacheManager.getInstance().remove("YQM_UserInfo");
		}
	}
	
	public boolean checkUserLogin() {
		return getUserInfo() != null && !StrUtil.isEmpty(getUserInfo().cookie) && getUserInfo().isLogging;
	}
	
	public boolean checkIsLoginUser(String cookie) {
		// Reads the field directly without a cache load, so it returns false until getUserInfo or
		// setUserInfo has filled it; checkIsUserBindShop behaves the same.
		if (userInfo != null && !StrUtil.isEmpty(cookie) && !StrUtil.isEmpty(userInfo.cookie)) {
			return userInfo.cookie.equals(cookie);
		} else {
			return false;
		}
	}
	
	public boolean checkIsUserBindShop(){
		return userInfo != null && userInfo.isBindShop;
	}
	
	public String getCookie(){
		UserViewModel userInfo = getUserInfo();
		return userInfo != null ? userInfo.cookie : null;
	}
	

}
