/*
 * Raw string fields of a user record, mapped by UserModelConverter, where headImage takes priority
 * over photo.
 */
package com.dorvenia.yiqimei.module.user.dal.model;

public class UserModel {
	public String id;
	public String name;
	public String photo;
	public String sex;
	public String phone;
	public String birthday;
	public String customerId;
	public String headImage;
	public String official;
	
}
