/*
 * Report for a period: the day count, date range, type, the maxima of performance, customers and
 * per-customer price, and the per-date entries.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

import java.util.ArrayList;

public class AchievementBean {

	/**
	 * 总天数
	 */
	public String totalnum;
	public String startDate;
	public String endDate;
	public String type;
	/**
	 * 总业绩的最大值
	 */
	public String maxperformance;
	/**
	 * 总客数最大值
	 */
	public String maxcustomnum;
	/**
	 * 客单价最大值
	 */
	public String maxperprice;

	public ArrayList<AchiExtraBean> details;

}
