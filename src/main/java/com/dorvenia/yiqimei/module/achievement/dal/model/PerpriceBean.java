/*
 * Average customer price split into special and non-special, plus the overall average, as strings
 * defaulting to "0".
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class PerpriceBean {
	/**
	 * 非特殊
	 */
	public String nonspecprice = "0";
	/**
	 * 特殊
	 */
	public String specprice = "0";
	/**
	 * 平均客单价
	 */
	public String summary = "0";
}
