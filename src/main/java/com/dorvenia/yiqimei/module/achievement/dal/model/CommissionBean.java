/*
 * Commission amounts by project, product and card, plus their total, held as strings defaulting to
 * "0".
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class CommissionBean {
	/**
	 * 项目提成
	 */
	public String projectcomm = "0";
	/**
	 * 商品提成
	 */
	public String productcomm = "0";
	/**
	 * 卡提成
	 */
	public String cardcomm = "0";
	/**
	 * 提成总额
	 */
	public String summary = "0";
}
