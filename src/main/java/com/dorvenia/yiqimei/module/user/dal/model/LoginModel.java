/*
 * Holds the login response as raw strings, read by LoginModelConverter: sex is a decimal code,
 * isBindShop is "1" for a bound shop, and bindPlats groups the sina, qq and weixin fields.
 */
package com.dorvenia.yiqimei.module.user.dal.model;

public class LoginModel {
	public String account;
	public String password;
	public String sessionid;
	public String server_now;
	public String rong_token;
	public String name;
	public String shopName;
	public String sex;
	public String birthday;
	public String headImage;
	public String isBindShop;
	public String isFirstLogin;
	public String accountType;
	public BindPlatsEntity bindPlats;
	
	
	public static class BindPlatsEntity{
		public String sina;
		public String qq;
		public String weixin;
	}
}
