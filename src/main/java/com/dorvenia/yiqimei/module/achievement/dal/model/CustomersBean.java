/*
 * Customer counts by designation, sex and VIP status, plus the total, held as strings defaulting
 * to "0".
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class CustomersBean {
	/**
	 * 特殊指定
	 */
	public String specnum = "0";
	/**
	 * 非指定
	 */
	public String nonspecnum = "0";
	/**
	 * 女性
	 */
	public String femalenum = "0";
	/**
	 * VIP
	 */
	public String vipnum = "0";
	/**
	 * 男性
	 */
	public String malenum = "0";
	/**
	 * 所有客户
	 */
	public String summary = "0";
	public String nonvipnum = "0";
}
