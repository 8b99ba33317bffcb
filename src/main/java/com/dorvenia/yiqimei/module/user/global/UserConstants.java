/*
 * Sex codes matched by InputInfoFragment's changeSex, and the cache key prefix LoginUserStates
 * uses per user.
 */
package com.dorvenia.yiqimei.module.user.global;

public class UserConstants {
	public final static int SEX_WOMAN = 0;
	public final static int SEX_MAN = 1;
	public final static int SEX_SECRETE = 2;
	
	public final static String KEY_USER_INFO = "Key_UserInfo_";
}
