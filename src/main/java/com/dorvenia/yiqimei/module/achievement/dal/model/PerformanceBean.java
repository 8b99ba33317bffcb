/*
 * Performance amounts by project, card and product, plus their total, held as strings defaulting
 * to "0".
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class PerformanceBean {
	/**
	 * 项目业绩
	 */
	public String projectperf = "0";
	/**
	 * 卡业绩
	 */
	public String cardperf = "0";
	/**
	 * 商品业绩
	 */
	public String productperf = "0";
	/**
	 * 业绩总价
	 */
	public String summary = "0";
}
